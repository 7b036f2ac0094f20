/*
 * Part of the STAND-IN for the maker's native engine f_fcwpkg_jni (see stub.h): the natives of
 * StreamPackager in both parts. Stream packaging makes a container of the format in core.c piece
 * by piece: an Init returns the header part (magic, type 1150 FSD, 1151 FSN or 1153 NX10, header
 * lines, empty line), each Update and Final the next input bytes XOR-ed with the content key, so
 * the returned bytes written one after another are a container WorkPackager reads. Stream
 * extraction takes a container in chunks of any size, buffers until its header is complete, and
 * returns the original bytes. StrmExtractInitData takes the server conf (<home>/conf/<server>.conf);
 * after it, the certificate and domain-key files (<server>.cert and <server>.dk under <home>/conf)
 * must be loaded before extraction. Misuse throws FcwPkgException.
 */
#include "stub.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

typedef JNIEnv E;
typedef jobject T;

/* obj.state of a stream object; obj.len is the payload offset once streaming */
enum { S_IDLE, S_PACK, S_XHEAD, S_XBODY };

/* ---- objects and setters ---- */

JNIEXPORT jlong JNICALL JS(N_1CreateObjectStrm)(E *e, T t)
{
	return onew();
}

JNIEXPORT jlong JNICALL JS(N_1CreateObjectFsn)(E *e, T t)
{
	return onew();
}

JNIEXPORT void JNICALL JS(N_1DestoryStrmObject)(E *e, T t, jlong h)
{
	ofree(h);
}

#define SSETB(N, K) \
	JNIEXPORT jint JNICALL JS(N)(E *e, T t, jlong h, jbyteArray v) { return setb(e, h, K, v); }

SSETB(N_1StrmHomeDir, "_home")
SSETB(N_1StrmServerID, "Server")
SSETB(N_1StrmSetUserId, "CPID")
SSETB(N_1StrmSetUserName, "CP-NAME")
SSETB(N_1StrmSetContentTitle, "ContentTitle")
SSETB(N_1StrmSetETC1, "misc1-info")
SSETB(N_1StrmSetETC2, "misc2-info")
SSETB(N_1StrmSetETC3, "misc3-info")
SSETB(N_1StrmSetETC4, "misc4-info")
SSETB(N_1StrmSetETC5, "misc5-info")
/* FSN fields: on the stream object in 001, on StreamPackager's FSN object in 002 */
SSETB(N_1StrmSetWriterId, "WriterID")
SSETB(N_1StrmSetWriterName, "WriterName")
SSETB(N_1StrmSetWDeptId, "WdeptID")
SSETB(N_1StrmSetWDeptName, "WdeptName")
SSETB(N_1StrmSetOwnerId, "OwnerID")
SSETB(N_1StrmSetOwnerName, "OwnerName")
SSETB(N_1StrmSetODeptId, "OdeptID")
SSETB(N_1StrmSetODeptName, "OdeptName")
SSETB(N_1StrmSetSecurityLevel, "SecurityLevel")

JNIEXPORT jint JNICALL JS(N_1StrmSetEncContentSizeUnit)(E *e, T t, jlong h, jint unit)
{
	return seti(h, "_sizeunit", unit);
}

/* 002: the FSN object's fields join the stream object's header fields. */
JNIEXPORT void JNICALL JS(N_1StrmSetFsnEx)(E *e, T t, jlong h, jlong fsn)
{
	if (h && fsn)
		fcopy_public(&O(h)->f, &O(fsn)->f);
}

/* A prepared header (name=value lines, as MakeHeader* give) sets the header fields. */
JNIEXPORT jint JNICALL JS(N_1StrmSetHeader)(E *e, T t, jlong h, jbyteArray v, jint size)
{
	if (!h)
		return -1;
	size_t n;
	unsigned char *b = jbuf(e, v, size, &n);
	b[n] = 0;
	header_parse(&O(h)->f, (char *)b);
	free(b);
	oset(h, "_cidgen", NULL);
	return 0;
}

JNIEXPORT jbyteArray JNICALL JS(N_1StrmGetLastErrorStr)(E *e, T t, jlong h)
{
	return jbytes(e, h ? O(h)->err : "invalid object");
}

JNIEXPORT jbyteArray JNICALL JS(N_1StrmGetContentID)(E *e, T t, jlong h)
{
	return jbytes(e, oget(h, "ContentID"));
}

/* Not called by either wrapper: sets a new content ID for the next stream and returns it. */
JNIEXPORT jbyteArray JNICALL JS(N_1StrmCreateIds)(E *e, T t, jlong h, jbyteArray home,
	jbyteArray server)
{
	if (!h)
		return NULL;
	setb(e, h, "_home", home);
	setb(e, h, "Server", server);
	char *id = new_id("CID");
	oset(h, "ContentID", id);
	oset(h, "_cidgen", NULL);
	jbyteArray a = jbytes(e, id);
	free(id);
	return a;
}

/* ---- common ---- */

/* Records the message and throws FcwPkgException; returns NULL for the native's result. */
static jbyteArray throw_err(E *e, jlong h, const char *msg)
{
	fail(h, 1, "%s", msg);
	throw_fcw(e, msg);
	return NULL;
}

static jbyteArray give_bytes(E *e, unsigned char *d, size_t n)
{
	jbyteArray a = jbytesn(e, d, n);
	free(d);
	return a;
}

/* ---- packaging ---- */

/* Starts a stream of the given type; returns the container's header part. */
static jbyteArray pack_init(E *e, jlong h, int type)
{
	if (ready(h) != 0)
		return NULL;
	obj *o = O(h);
	if (!oget(h, "ContentID") || oget(h, "_cidgen")) {
		char *id = new_id("CID");
		oset(h, "ContentID", id);
		oset(h, "_cidgen", "1");
		free(id);
	}
	const char *key = oget(h, "Key");
	char *gen = key && *key ? xstrdup(key) : new_id("K");
	oset(h, "_pkey", gen);
	free(gen);
	container c;
	memset(&c, 0, sizeof(c));
	c.type = type;
	fcopy_public(&c.h, &o->f);
	fset(&c.h, "Key", oget(h, "_pkey"));
	char now[32];
	snprintf(now, sizeof(now), "%ld", (long)time(NULL));
	if (!fget(&c.h, "CreateTime"))
		fset(&c.h, "CreateTime", now);
	size_t n;
	unsigned char *d = cont_serialize(&c, &n);
	cont_free(&c);
	o->state = S_PACK;
	o->len = 0;
	return give_bytes(e, d, n);
}

JNIEXPORT jbyteArray JNICALL JS(N_1StrmPackagingFSDInit)(E *e, T t, jlong h)
{
	return pack_init(e, h, T_STD);
}

JNIEXPORT jbyteArray JNICALL JS(N_1StrmPackagingFSNInit)(E *e, T t, jlong h)
{
	return pack_init(e, h, T_FSN);
}

JNIEXPORT jbyteArray JNICALL JS(N_1StrmPackagingNX10Init)(E *e, T t, jlong h)
{
	return pack_init(e, h, T_NX);
}

static jbyteArray pack_update(E *e, jlong h, jbyteArray in, jint size, int last)
{
	if (!h || O(h)->state != S_PACK)
		return throw_err(e, h, "stream packaging is not initialized");
	obj *o = O(h);
	size_t n;
	unsigned char *d = jbuf(e, in, size, &n);
	xor_key(d, n, oget(h, "_pkey"), o->len);
	o->len += n;
	if (last) {
		o->state = S_IDLE;
		log_job(h, "stream packaging", 0);
	}
	return give_bytes(e, d, n);
}

JNIEXPORT jbyteArray JNICALL JS(N_1StrmPackagingUpdate)(E *e, T t, jlong h, jbyteArray in, jint n)
{
	return pack_update(e, h, in, n, 0);
}

JNIEXPORT jbyteArray JNICALL JS(N_1StrmPackagingFinal)(E *e, T t, jlong h, jbyteArray in, jint n)
{
	return pack_update(e, h, in, n, 1);
}

/* ---- extraction ---- */

static jint extract_init(jlong h)
{
	int r = ready(h);
	if (r != 0)
		return r;
	obj *o = O(h);
	free(o->buf);
	o->buf = NULL;
	o->len = 0;
	o->state = S_XHEAD;
	oset(h, "_xkey", NULL);
	return 0;
}

JNIEXPORT jint JNICALL JS(N_1StrmExtractInit)(E *e, T t, jlong h)
{
	oset(h, "_needkeys", NULL);
	return extract_init(h);
}

/* The conf arrives NUL-padded to 40960 bytes; an empty conf is refused. */
JNIEXPORT jint JNICALL JS(N_1StrmExtractInitData)(E *e, T t, jlong h, jbyteArray conf)
{
	if (!h)
		return -1;
	char *s = jstr(e, conf);
	int empty = s == NULL || *s == 0;
	oset(h, "_conf", s);
	free(s);
	if (empty)
		return fail(h, 14, "server conf data is empty");
	oset(h, "_needkeys", "1");
	return extract_init(h);
}

static jbyteArray conf_name(E *e, jlong h, const char *ext)
{
	const char *server = oget(h, "Server");
	if (server == NULL || *server == 0)
		return NULL;
	char *s = xprintf("%s.%s", server, ext);
	jbyteArray a = jbytes(e, s);
	free(s);
	return a;
}

JNIEXPORT jbyteArray JNICALL JS(N_1StrmGetCertFileName)(E *e, T t, jlong h)
{
	return conf_name(e, h, "cert");
}

JNIEXPORT jbyteArray JNICALL JS(N_1StrmGetDKFileName)(E *e, T t, jlong h)
{
	return conf_name(e, h, "dk");
}

/* Keeps the file's bytes (base64) under k; an empty file (length 0 or -1) is refused. */
static jint set_file_data(E *e, jlong h, const char *k, const char *what, jbyteArray in,
	jint size)
{
	if (!h)
		return -1;
	size_t n;
	unsigned char *d = jbuf(e, in, size, &n);
	char *b = base64(d, n);
	free(d);
	oset(h, k, n ? b : NULL);
	free(b);
	return n ? 0 : fail(h, 15, "%s file is empty", what);
}

JNIEXPORT jint JNICALL JS(N_1StrmSetCertFileData)(E *e, T t, jlong h, jbyteArray in, jint n)
{
	return set_file_data(e, h, "_cert", "certificate", in, n);
}

JNIEXPORT jint JNICALL JS(N_1StrmSetDKFileData)(E *e, T t, jlong h, jbyteArray in, jint n)
{
	return set_file_data(e, h, "_dk", "domain key", in, n);
}

/* Length of the header part once the buffer holds all of it, 0 while more is needed, -1 if
 * the bytes cannot start a container. */
static long header_end(const unsigned char *d, size_t n)
{
	size_t m = strlen(CONTAINER_MAGIC);
	if (memcmp(d, CONTAINER_MAGIC "\n", n < m + 1 ? n : m + 1) != 0)
		return -1;
	for (size_t i = m; i + 1 < n; i++)
		if (d[i] == '\n' && d[i + 1] == '\n')
			return (long)(i + 2);
	return 0;
}

/* Moves the buffered bytes past a complete header into the body; -1 on a bad header. */
static int take_header(jlong h)
{
	obj *o = O(h);
	long hl = header_end(o->buf, o->len);
	if (hl <= 0)
		return (int)hl;
	container c;
	if (cont_parse(o->buf, hl, &c) != 0 || c.type < T_STD || !fget(&c.h, "Key")) {
		cont_free(&c);
		return -1;
	}
	oset(h, "_xkey", fget(&c.h, "Key"));
	oset(h, "ContentID", fget(&c.h, "ContentID"));
	cont_free(&c);
	o->len -= hl;
	memmove(o->buf, o->buf + hl, o->len);
	o->state = S_XBODY;
	return 1;
}

static jbyteArray extract_update(E *e, jlong h, jbyteArray in, jint size, int last)
{
	if (!h || (O(h)->state != S_XHEAD && O(h)->state != S_XBODY))
		return throw_err(e, h, "stream extraction is not initialized");
	obj *o = O(h);
	if (oget(h, "_needkeys") && (!oget(h, "_cert") || !oget(h, "_dk")))
		return throw_err(e, h, "certificate and domain key files are not set");
	size_t n;
	unsigned char *d = jbuf(e, in, size, &n);
	if (o->state == S_XHEAD) {
		o->buf = realloc(o->buf, o->len + n + 1);
		memcpy(o->buf + o->len, d, n);
		o->len += n;
		free(d);
		int r = take_header(h);
		if (r < 0 || (r == 0 && last)) {
			o->state = S_IDLE;
			return throw_err(e, h, r < 0 ? "not a packaged stream" : "stream ends inside the header");
		}
		if (r == 0)
			return jbytesn(e, (const unsigned char *)"", 0);
		d = o->buf;
		n = o->len;
		o->buf = NULL;
		o->len = 0;
	}
	xor_key(d, n, oget(h, "_xkey"), o->len);
	o->len += n;
	if (last) {
		o->state = S_IDLE;
		log_job(h, "stream extraction", 1);
	}
	return give_bytes(e, d, n);
}

JNIEXPORT jbyteArray JNICALL JS(N_1StrmExtractUpdate)(E *e, T t, jlong h, jbyteArray in, jint n)
{
	return extract_update(e, h, in, n, 0);
}

JNIEXPORT jbyteArray JNICALL JS(N_1StrmExtractFinal)(E *e, T t, jlong h, jbyteArray in, jint n)
{
	return extract_update(e, h, in, n, 1);
}
