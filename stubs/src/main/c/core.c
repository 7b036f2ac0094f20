/*
 * STAND-IN for the maker's native engine f_fcwpkg_jni: objects, fields, files and the container
 * format shared by the other files here. See stub.h.
 */
#include "stub.h"

#include <errno.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

const char *const HEADER_NAMES[20] = {
	"email", "URL", "IP", "MakeUserID", "MakeUserName", "MakeUserDept", "Server", "SubURL", "Port",
	"Protocol", "misc1-info", "misc2-info", "misc3-info", "misc4-info", "misc5-info", "ContentID",
	"ContentTitle", "CPID", "CP-NAME", "XX4"};

/* ---- fields ---- */

const char *fget(const fields *f, const char *k)
{
	for (int i = 0; i < f->n; i++)
		if (strcmp(f->k[i], k) == 0)
			return f->v[i];
	return NULL;
}

void fset(fields *f, const char *k, const char *v)
{
	if (v == NULL) {
		fdel(f, k);
		return;
	}
	for (int i = 0; i < f->n; i++)
		if (strcmp(f->k[i], k) == 0) {
			char *old = f->v[i];
			f->v[i] = xstrdup(v);
			free(old);
			return;
		}
	if (f->n == f->cap) {
		f->cap = f->cap ? f->cap * 2 : 16;
		f->k = realloc(f->k, f->cap * sizeof(char *));
		f->v = realloc(f->v, f->cap * sizeof(char *));
	}
	f->k[f->n] = xstrdup(k);
	f->v[f->n++] = xstrdup(v);
}

void fdel(fields *f, const char *k)
{
	for (int i = 0; i < f->n; i++)
		if (strcmp(f->k[i], k) == 0) {
			free(f->k[i]);
			free(f->v[i]);
			memmove(f->k + i, f->k + i + 1, (f->n - i - 1) * sizeof(char *));
			memmove(f->v + i, f->v + i + 1, (f->n - i - 1) * sizeof(char *));
			f->n--;
			return;
		}
}

void ffree(fields *f)
{
	for (int i = 0; i < f->n; i++) {
		free(f->k[i]);
		free(f->v[i]);
	}
	free(f->k);
	free(f->v);
	memset(f, 0, sizeof(*f));
}

void fcopy_public(fields *to, const fields *from)
{
	for (int i = 0; i < from->n; i++)
		if (from->k[i][0] != '_')
			fset(to, from->k[i], from->v[i]);
}

/* ---- objects ---- */

obj *O(jlong h)
{
	return (obj *)(intptr_t)h;
}

jlong onew(void)
{
	return (jlong)(intptr_t)calloc(1, sizeof(obj));
}

void ofree(jlong h)
{
	obj *o = O(h);
	if (o == NULL)
		return;
	ffree(&o->f);
	free(o->buf);
	free(o);
}

const char *oget(jlong h, const char *k)
{
	return h ? fget(&O(h)->f, k) : NULL;
}

void oset(jlong h, const char *k, const char *v)
{
	if (h)
		fset(&O(h)->f, k, v);
}

int fail(jlong h, int code, const char *fmt, ...)
{
	if (h) {
		va_list ap;
		va_start(ap, fmt);
		vsnprintf(O(h)->err, sizeof(O(h)->err), fmt, ap);
		va_end(ap);
	}
	return code;
}

/* ---- JNI conversions ---- */

char *jstr(JNIEnv *e, jbyteArray a)
{
	if (a == NULL)
		return NULL;
	jsize n = (*e)->GetArrayLength(e, a);
	char *s = malloc(n + 1);
	(*e)->GetByteArrayRegion(e, a, 0, n, (jbyte *)s);
	s[n] = 0;
	/* arrays read from a file may carry trailing NUL padding */
	return s;
}

unsigned char *jbuf(JNIEnv *e, jbyteArray a, int len, size_t *out)
{
	*out = 0;
	if (a == NULL || len <= 0)
		return malloc(1);
	jsize n = (*e)->GetArrayLength(e, a);
	if (len > n)
		len = n;
	unsigned char *b = malloc(len + 1);
	(*e)->GetByteArrayRegion(e, a, 0, len, (jbyte *)b);
	*out = len;
	return b;
}

jbyteArray jbytesn(JNIEnv *e, const unsigned char *s, size_t n)
{
	if (s == NULL)
		return NULL;
	jbyteArray a = (*e)->NewByteArray(e, (jsize)n);
	(*e)->SetByteArrayRegion(e, a, 0, (jsize)n, (const jbyte *)s);
	return a;
}

jbyteArray jbytes(JNIEnv *e, const char *s)
{
	return s ? jbytesn(e, (const unsigned char *)s, strlen(s)) : NULL;
}

/* jbytes of a malloc'd string, which it frees */
jbyteArray give(JNIEnv *e, char *s)
{
	jbyteArray a = jbytes(e, s);
	free(s);
	return a;
}

jint setb(JNIEnv *e, jlong h, const char *k, jbyteArray v)
{
	if (!h)
		return -1;
	char *s = jstr(e, v);
	oset(h, k, s ? s : "");
	free(s);
	return 0;
}

jint seti(jlong h, const char *k, long v)
{
	if (!h)
		return -1;
	char b[32];
	snprintf(b, sizeof(b), "%ld", v);
	oset(h, k, b);
	return 0;
}

void throw_fcw(JNIEnv *e, const char *msg)
{
	jclass c = (*e)->FindClass(e, "com/dalrinex/fcwpkg/packager/FcwPkgException");
	if (c != NULL)
		(*e)->ThrowNew(e, c, msg);
}

/* ---- text ---- */

char *xstrdup(const char *s)
{
	return strdup(s ? s : "");
}

char *xprintf(const char *fmt, ...)
{
	va_list ap;
	va_start(ap, fmt);
	int n = vsnprintf(NULL, 0, fmt, ap);
	va_end(ap);
	char *s = malloc(n + 1);
	va_start(ap, fmt);
	vsnprintf(s, n + 1, fmt, ap);
	va_end(ap);
	return s;
}

void sbuf_add(char **s, const char *t)
{
	size_t a = *s ? strlen(*s) : 0, b = strlen(t);
	*s = realloc(*s, a + b + 1);
	memcpy(*s + a, t, b + 1);
}

char *new_id(const char *prefix)
{
	static unsigned long counter;
	static int seeded;
	if (!seeded) {
		srand((unsigned)time(NULL) ^ (unsigned)getpid());
		seeded = 1;
	}
	struct timespec ts;
	clock_gettime(CLOCK_REALTIME, &ts);
	return xprintf("%s%08lX%05lX%04X%04lX", prefix, (unsigned long)ts.tv_sec,
		(unsigned long)(ts.tv_nsec / 10000), rand() & 0xFFFF, ++counter & 0xFFFF);
}

/* ---- files ---- */

unsigned char *read_file(const char *path, size_t *len)
{
	*len = 0;
	if (path == NULL)
		return NULL;
	FILE *f = fopen(path, "rb");
	if (f == NULL)
		return NULL;
	size_t cap = 65536, n = 0, r;
	unsigned char *d = malloc(cap);
	while ((r = fread(d + n, 1, cap - n, f)) > 0) {
		n += r;
		if (n == cap)
			d = realloc(d, cap *= 2);
	}
	fclose(f);
	*len = n;
	return d;
}

int write_file(const char *path, const unsigned char *d, size_t n)
{
	FILE *f = fopen(path, "wb");
	if (f == NULL)
		return -1;
	size_t w = fwrite(d, 1, n, f);
	return (fclose(f) == 0 && w == n) ? 0 : -1;
}

int file_type(const char *path)
{
	struct stat st;
	if (path == NULL || stat(path, &st) != 0)
		return T_MISSING;
	if (st.st_size == 0)
		return T_EMPTY;
	container c;
	if (cont_read(path, &c) != 0)
		return T_PLAIN;
	int t = c.type;
	cont_free(&c);
	return t;
}

/* ---- container ---- */

static void put_escaped(char **s, const char *v)
{
	for (; *v; v++) {
		char t[3] = {*v, 0, 0};
		if (*v == '\n' || *v == '\r' || *v == '\\') {
			t[0] = '\\';
			t[1] = *v == '\n' ? 'n' : *v == '\r' ? 'r' : '\\';
		}
		sbuf_add(s, t);
	}
}

static char *unescape(const char *p, size_t n)
{
	char *s = malloc(n + 1), *q = s;
	for (size_t i = 0; i < n; i++) {
		if (p[i] == '\\' && i + 1 < n) {
			i++;
			*q++ = p[i] == 'n' ? '\n' : p[i] == 'r' ? '\r' : p[i];
		} else
			*q++ = p[i];
	}
	*q = 0;
	return s;
}

int cont_parse(const unsigned char *d, size_t n, container *c)
{
	memset(c, 0, sizeof(*c));
	size_t m = strlen(CONTAINER_MAGIC);
	if (n < m + 1 || memcmp(d, CONTAINER_MAGIC, m) != 0 || d[m] != '\n')
		return -1;
	const char *p = (const char *)d + m + 1, *end = (const char *)d + n;
	c->type = atoi(p);
	while (p < end && *p != '\n')
		p++;
	for (p++; p < end;) {
		const char *nl = memchr(p, '\n', end - p);
		if (nl == NULL) {
			ffree(&c->h);
			return -1;
		}
		if (nl == p) {
			p++;
			break;
		}
		const char *eq = memchr(p, '=', nl - p);
		if (eq != NULL) {
			char *k = unescape(p, eq - p), *v = unescape(eq + 1, nl - eq - 1);
			fset(&c->h, k, v);
			free(k);
			free(v);
		}
		p = nl + 1;
	}
	if (p > end)
		p = end;
	c->len = end - p;
	c->data = malloc(c->len + 1);
	memcpy(c->data, p, c->len);
	return 0;
}

int cont_read_j(JNIEnv *e, jbyteArray path, container *c)
{
	char *p = jstr(e, path);
	int r = cont_read(p, c);
	free(p);
	return r;
}

int cont_read(const char *path, container *c)
{
	size_t n;
	unsigned char *d = read_file(path, &n);
	memset(c, 0, sizeof(*c));
	if (d == NULL)
		return -1;
	int r = cont_parse(d, n, c);
	free(d);
	return r;
}

unsigned char *cont_serialize(const container *c, size_t *n)
{
	char *s = xprintf("%s\n%d\n", CONTAINER_MAGIC, c->type), *t = header_text(&c->h);
	sbuf_add(&s, t);
	sbuf_add(&s, "\n");
	free(t);
	size_t hl = strlen(s);
	s = realloc(s, hl + c->len + 1);
	memcpy(s + hl, c->data, c->len);
	*n = hl + c->len;
	return (unsigned char *)s;
}

int cont_write(const char *path, const container *c)
{
	size_t n;
	unsigned char *s = cont_serialize(c, &n);
	int r = write_file(path, s, n);
	free(s);
	return r;
}

void cont_free(container *c)
{
	ffree(&c->h);
	free(c->data);
	c->data = NULL;
}

void xor_key(unsigned char *d, size_t n, const char *key, size_t off)
{
	size_t kl = key ? strlen(key) : 0;
	if (kl == 0)
		return;
	for (size_t i = 0; i < n; i++)
		d[i] ^= (unsigned char)key[(off + i) % kl];
}

/* ---- jobs ---- */

/* 0 when the server ID is set and the home dir, if set, is a directory; else a code. */
int ready(jlong h)
{
	if (!h)
		return -1;
	const char *server = oget(h, "Server"), *home = oget(h, "_home");
	struct stat st;
	if (server == NULL || *server == 0)
		return fail(h, 12, "server ID is not set");
	if (home != NULL && *home && (stat(home, &st) != 0 || !S_ISDIR(st.st_mode)))
		return fail(h, 13, "home directory does not exist: %s", home);
	O(h)->err[0] = 0;
	return 0;
}

/* 0 once an Initialize native has succeeded on h. */
int initialized(jlong h)
{
	if (!h)
		return -1;
	return oget(h, "_init") ? 0 : fail(h, 11, "object not initialized");
}

/* 0 when target may be written; else an error code with a message */
int check_target(jlong h, const char *target)
{
	if (target == NULL || *target == 0)
		return fail(h, 31, "no target file set");
	const char *ow = oget(h, "_overwrite");
	if (access(target, F_OK) == 0 && (ow == NULL || strcmp(ow, "0") == 0))
		return fail(h, 32, "target file exists and overwrite is off: %s", target);
	return 0;
}

/* An error left by a setter whose result the caller ignores ("_pending": "code message"). */
int pending(jlong h)
{
	const char *p = oget(h, "_pending"), *m = p ? strchr(p, ' ') : NULL;
	return p ? fail(h, atoi(p), "%s", m ? m + 1 : p) : 0;
}

/* Trace info of the last job: the trace user code (when set) and the content ID. */
static void trace(jlong h, const char *cid)
{
	const char *code = oget(h, "_tracecode");
	char *v = code && *code ? xprintf("%s:%s", code, cid ? cid : "") : xstrdup(cid);
	oset(h, "_trace", v);
	free(v);
}

/*
 * Packages the source of main object h into its target as a container of the given type. The
 * header takes the public fields of h and then of each extra object (FSN, FSE, WSD, ...).
 */
int package(jlong h, int type, const jlong *extra, int nextra)
{
	int r = initialized(h);
	if (r == 0)
		r = pending(h);
	if (r != 0)
		return r;
	/* an object marked by N_CreateObjectFdr makes the FDR kind of the container */
	if (oget(h, "_fdr"))
		type = type == T_FSN ? T_FDRN : type == T_NX ? T_FDRX : type == T_STD ? T_FDR : type;
	const char *src = oget(h, "_src"), *tgt = oget(h, "_tgt");
	size_t n;
	unsigned char *d = read_file(src, &n);
	if (d == NULL)
		return fail(h, T_MISSING, "source file not found: %s", src ? src : "(none)");
	int ft = file_type(src);
	if (ft >= T_STD) {
		free(d);
		return fail(h, 27, "source file is already packaged: %s", src);
	}
	r = check_target(h, tgt);
	if (r != 0) {
		free(d);
		return r;
	}
	container c;
	memset(&c, 0, sizeof(c));
	c.type = type;
	fcopy_public(&c.h, &O(h)->f);
	for (int i = 0; i < nextra; i++)
		if (extra[i])
			fcopy_public(&c.h, &O(extra[i])->f);
	if (!fget(&c.h, "ContentID")) {
		char *id = new_id("CID");
		fset(&c.h, "ContentID", id);
		free(id);
	}
	if (!fget(&c.h, "ContentTitle")) {
		const char *slash = strrchr(src, '/');
		fset(&c.h, "ContentTitle", slash ? slash + 1 : src);
	}
	const char *key = oget(h, "_password");
	if (key == NULL || *key == 0)
		key = oget(h, "_key");
	char *gen = NULL;
	if (key == NULL || *key == 0)
		key = gen = new_id("K");
	fset(&c.h, "Key", key);
	char now[32];
	snprintf(now, sizeof(now), "%ld", (long)time(NULL));
	if (!fget(&c.h, "CreateTime"))
		fset(&c.h, "CreateTime", now);
	trace(h, fget(&c.h, "ContentID"));
	fset(&c.h, "TraceInfo", oget(h, "_trace"));
	xor_key(d, n, key, 0);
	c.data = d;
	c.len = n;
	r = cont_write(tgt, &c);
	oset(h, "ContentID", fget(&c.h, "ContentID"));
	cont_free(&c);
	free(gen);
	if (r != 0)
		return fail(h, 33, "cannot write target file: %s", tgt);
	oset(h, "_done", tgt);
	log_job(h, "packaging", 0);
	return 0;
}

/* Extracts the container named by _src of h into _tgt; the plain bytes are restored exactly. */
int extract(jlong h)
{
	int r = initialized(h);
	if (r == 0)
		r = pending(h);
	if (r != 0)
		return r;
	const char *src = oget(h, "_src"), *tgt = oget(h, "_tgt");
	int ft = file_type(src);
	if (ft == T_MISSING)
		return fail(h, T_MISSING, "source file not found: %s", src ? src : "(none)");
	if (ft < T_STD)
		return fail(h, T_PLAIN, "not a packaged file: %s", src);
	r = check_target(h, tgt);
	if (r != 0)
		return r;
	container c;
	cont_read(src, &c);
	/* DomainID is set by N_SetDomainKeyInfo only: its key opens just what was packaged with it */
	const char *key = fget(&c.h, "Key"), *dk = oget(h, "_password");
	if (oget(h, "DomainID") && (key == NULL || dk == NULL || strcmp(key, dk) != 0)) {
		cont_free(&c);
		return fail(h, 41, "the domain key does not open this container: %s", src);
	}
	xor_key(c.data, c.len, key, 0);
	r = write_file(tgt, c.data, c.len);
	oset(h, "ContentID", fget(&c.h, "ContentID"));
	oset(h, "_xtitle", fget(&c.h, "ContentTitle"));
	oset(h, "_xprop", fget(&c.h, "Property"));
	trace(h, fget(&c.h, "ContentID"));
	cont_free(&c);
	if (r != 0)
		return fail(h, 33, "cannot write target file: %s", tgt);
	oset(h, "_done", tgt);
	log_job(h, "extraction", 1);
	return 0;
}

/* Sets name/value pairs in the header of a container in place; the payload stays. */
int edit_container(jlong h, const char *path, const char *const *kv, int n)
{
	container c;
	if (cont_read(path, &c) != 0)
		return fail(h, file_type(path) == T_MISSING ? T_MISSING : T_PLAIN, "not a packaged file: %s",
			path ? path : "(none)");
	for (int i = 0; i + 1 < 2 * n; i += 2)
		fset(&c.h, kv[i], kv[i + 1]);
	int r = cont_write(path, &c);
	cont_free(&c);
	return r == 0 ? 0 : fail(h, 33, "cannot write file: %s", path);
}

/* The named header values joined by "\r". */
char *header_line(const fields *h, const char *const *names, int n)
{
	char *s = xstrdup("");
	for (int i = 0; i < n; i++) {
		if (i)
			sbuf_add(&s, "\r");
		const char *v = fget(h, names[i]);
		sbuf_add(&s, v ? v : "");
	}
	return s;
}

/* Header text as handed between calls (MakeHeader*, SetContentHeader): name=value lines. */
char *header_text(const fields *h)
{
	char *s = xstrdup("");
	for (int i = 0; i < h->n; i++) {
		put_escaped(&s, h->k[i]);
		sbuf_add(&s, "=");
		put_escaped(&s, h->v[i]);
		sbuf_add(&s, "\n");
	}
	return s;
}

void header_parse(fields *h, const char *text)
{
	while (text != NULL && *text) {
		const char *nl = strchr(text, '\n'), *end = nl ? nl : text + strlen(text);
		const char *eq = memchr(text, '=', end - text);
		if (eq != NULL) {
			char *k = unescape(text, eq - text), *v = unescape(eq + 1, end - eq - 1);
			fset(h, k, v);
			free(k);
			free(v);
		}
		text = nl ? nl + 1 : end;
	}
}

char *base64(const unsigned char *d, size_t n)
{
	static const char a[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	char *s = malloc(4 * ((n + 2) / 3) + 1), *q = s;
	for (size_t i = 0; i < n; i += 3) {
		unsigned v = d[i] << 16 | (i + 1 < n ? d[i + 1] << 8 : 0) | (i + 2 < n ? d[i + 2] : 0);
		*q++ = a[v >> 18 & 63];
		*q++ = a[v >> 12 & 63];
		*q++ = i + 1 < n ? a[v >> 6 & 63] : '=';
		*q++ = i + 2 < n ? a[v & 63] : '=';
	}
	*q = 0;
	return s;
}
