/*
 * Part of the STAND-IN for the maker's native engine f_fcwpkg_jni (see stub.h): FSE, WSD, ECO and
 * PBE containers. FSE packaging keeps the sender, the readers ("," joined in field Readers) and
 * the options in the container header; MakeHeaderFSE gives the same fields as header text; the
 * usage requests (register, revoke, restore, for the file or for some readers) are done locally
 * on the file's header instead of on the request server (nothing is contacted). WSD packaging
 * keeps the WSD options, which ChangeRevision, SetWsdOptionV2, RemoveWsdSync and SetProductID
 * change in place. ECO packaging adds the ECO fields, PBE packaging keys the payload with the
 * password.
 */
#include "stub.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef JNIEnv E;
typedef jobject T;

/* ---- helpers ---- */

/* Reads the container at path; 0, else an error code with a message on h. */
static int load(jlong h, const char *path, container *c)
{
	if (cont_read(path, c) == 0)
		return 0;
	if (file_type(path) == T_MISSING)
		return fail(h, T_MISSING, "file not found: %s", path ? path : "(none)");
	return fail(h, T_PLAIN, "not a packaged file: %s", path);
}

/* Writes c back to path and frees it. */
static int save(jlong h, const char *path, container *c)
{
	int r = cont_write(path, c);
	cont_free(c);
	return r == 0 ? 0 : fail(h, 33, "cannot write file: %s", path);
}

#define ANY_TYPE -1
#define WSD_TYPE 0

/*
 * Loads a container for an edit or request on an initialized h: one of the given type, of any
 * type (ANY_TYPE), or one with WSD options (WSD_TYPE).
 */
static int open_for(jlong h, const char *path, container *c, int type, const char *what)
{
	int r = initialized(h);
	if (r == 0)
		r = load(h, path, c);
	if (r != 0 || type == ANY_TYPE)
		return r;
	if (type ? c->type != type : !fget(&c->h, "bsync")) {
		cont_free(c);
		return fail(h, 28, "not %s file: %s", what, path);
	}
	return 0;
}

/* The named header values of a container joined by "\r"; NULL when it is none (or not WSD). */
static char *line_of(E *e, jbyteArray path, const char *const *names, int n, int wsd)
{
	container c;
	if (cont_read_j(e, path, &c) != 0)
		return NULL;
	char *s = wsd && !fget(&c.h, "bsync") ? NULL : header_line(&c.h, names, n);
	cont_free(&c);
	return s;
}

/* ---- "," joined lists ---- */

static int list_has(const char *l, const char *it)
{
	size_t n = strlen(it);
	while (l != NULL && *l) {
		const char *end = strchr(l, ',');
		size_t m = end ? (size_t)(end - l) : strlen(l);
		if (m == n && strncmp(l, it, n) == 0)
			return 1;
		l = end ? end + 1 : NULL;
	}
	return 0;
}

static void list_add(fields *f, const char *k, const char *it)
{
	const char *l = fget(f, k);
	if (*it == 0 || list_has(l, it))
		return;
	char *s = l && *l ? xprintf("%s,%s", l, it) : xstrdup(it);
	fset(f, k, s);
	free(s);
}

static void list_del(fields *f, const char *k, const char *it)
{
	char *l = xstrdup(fget(f, k)), *s = xstrdup(""), *sp = NULL;
	for (char *w = strtok_r(l, ",", &sp); w; w = strtok_r(NULL, ",", &sp))
		if (strcmp(w, it) != 0) {
			sbuf_add(&s, *s ? "," : "");
			sbuf_add(&s, w);
		}
	fset(f, k, *s ? s : NULL);
	free(s);
	free(l);
}

/* ---- FSE ---- */

/* Readers accumulate; an empty one (the Java ends its list with one) is ignored. */
JNIEXPORT jint JNICALL J(N_1SetReader)(E *e, T t, jlong fse, jbyteArray reader)
{
	if (!fse)
		return -1;
	char *r = jstr(e, reader);
	list_add(&O(fse)->f, "Readers", r ? r : "");
	free(r);
	return 0;
}

static int fse_check(jlong h, jlong fse)
{
	if (!h)
		return -1;
	if (!fse)
		return fail(h, 35, "no FSE object");
	const char *s = oget(fse, "Sender"), *r = oget(fse, "Readers");
	if (s == NULL || *s == 0)
		return fail(h, 35, "no sender set");
	if (r == NULL || *r == 0)
		return fail(h, 35, "no reader set");
	if (!oget(fse, "SignatureType"))
		oset(fse, "SignatureType", "1");
	return 0;
}

JNIEXPORT jint JNICALL J(N_1CreateSecureContainerFSE)(E *e, T t, jlong h, jlong fse)
{
	int r = fse_check(h, fse);
	return r ? r : package(h, T_FSE, &fse, 1);
}

/* Header text (name=value lines) of the FSE content, kept in _result for N_GetResultStr. */
JNIEXPORT jint JNICALL J(N_1MakeHeaderFSE)(E *e, T t, jlong h, jlong fse, jbyteArray key,
	jbyteArray issued)
{
	int r = fse_check(h, fse);
	if (r != 0)
		return r;
	if ((r = initialized(h)) != 0)
		return r;
	const char *cid = oget(h, "ContentID");
	char *k = jstr(e, key), *when = jstr(e, issued);
	if (cid == NULL || *cid == 0 || k == NULL || *k == 0)
		r = fail(h, 36, "content ID and key are needed for a header");
	if (r == 0) {
		fields f = {0};
		fcopy_public(&f, &O(h)->f);
		fcopy_public(&f, &O(fse)->f);
		fset(&f, "IssuedDateTime", when ? when : "");
		fset(&f, "Key", k);
		char *s = header_text(&f);
		oset(h, "_result", s);
		free(s);
		ffree(&f);
	}
	free(k);
	free(when);
	return r;
}

static int is_option(const char *k)
{
	return strncmp(k, "Option", 6) == 0 || strcmp(k, "SenderRight") == 0 ||
		strcmp(k, "UsageState") == 0 || strcmp(k, "RevokedReaders") == 0;
}

/* "readers&options": the active readers, then name=value options joined by ";". */
JNIEXPORT jbyteArray JNICALL J(N_1GetFseReaderAndOption)(E *e, T t, jlong h, jbyteArray file)
{
	char *p = jstr(e, file);
	container c;
	int r = load(h, p, &c);
	if (r == 0 && c.type != T_FSE) {
		cont_free(&c);
		r = fail(h, 28, "not an FSE file: %s", p);
	}
	free(p);
	if (r != 0)
		return NULL;
	const char *rd = fget(&c.h, "Readers");
	char *s = xprintf("%s&", rd ? rd : "");
	int n = 0;
	for (int i = 0; i < c.h.n; i++)
		if (is_option(c.h.k[i])) {
			char *o = xprintf("%s%s=%s", n++ ? ";" : "", c.h.k[i], c.h.v[i]);
			sbuf_add(&s, o);
			free(o);
		}
	cont_free(&c);
	return give(e, s);
}

/* The header as sent in a request: base64 of its text, without the key. */
JNIEXPORT jbyteArray JNICALL J(N_1GetEncryptHeader)(E *e, T t, jlong h, jbyteArray file)
{
	char *p = jstr(e, file);
	container c;
	int r = load(h, p, &c);
	free(p);
	if (r != 0)
		return NULL;
	fdel(&c.h, "Key");
	char *s = header_text(&c.h);
	cont_free(&c);
	char *b = base64((const unsigned char *)s, strlen(s));
	free(s);
	return give(e, b);
}

/* Usage of the whole file: REGISTER, REVOKE, or RESTORE of a revoked file. */
static int usage(jlong h, const char *path, const char *type)
{
	container c;
	int r = open_for(h, path, &c, T_FSE, "an FSE");
	if (r != 0)
		return r;
	const char *now = fget(&c.h, "UsageState"), *next = NULL;
	if (strcmp(type, "REGISTER") == 0)
		next = "REGISTERED";
	else if (strcmp(type, "REVOKE") == 0)
		next = "REVOKED";
	else if (strcmp(type, "RESTORE") == 0 && now && strcmp(now, "REVOKED") == 0)
		next = "REGISTERED";
	if (next == NULL) {
		cont_free(&c);
		if (strcmp(type, "RESTORE") == 0)
			return fail(h, 37, "usage of %s is not revoked", path);
		return fail(h, 38, "unknown usage request: %s", type);
	}
	fset(&c.h, "UsageState", next);
	return save(h, path, &c);
}

/*
 * Usage of some readers ("," "|" or ";" separated): REGISTER adds them, REVOKE moves readers of
 * the file to RevokedReaders, RESTORE moves revoked ones back. One unknown reader changes nothing.
 */
static int usage_readers(jlong h, const char *path, const char *type, const char *readers)
{
	const char *from = NULL, *to = "Readers";
	int need = 1;
	if (strcmp(type, "REGISTER") == 0)
		from = "RevokedReaders", need = 0;
	else if (strcmp(type, "REVOKE") == 0)
		from = "Readers", to = "RevokedReaders";
	else if (strcmp(type, "RESTORE") == 0)
		from = "RevokedReaders";
	else
		return fail(h, 38, "unknown usage request: %s", type);
	container c;
	int r = open_for(h, path, &c, T_FSE, "an FSE");
	if (r != 0)
		return r;
	char *l = xstrdup(readers), *sp = NULL;
	int n = 0;
	for (char *w = strtok_r(l, ",|;", &sp); w && r == 0; w = strtok_r(NULL, ",|;", &sp), n++) {
		if (need && !list_has(fget(&c.h, from), w)) {
			r = fail(h, 39, "%s is not in %s of %s", w, from, path);
		} else {
			list_del(&c.h, from, w);
			list_add(&c.h, to, w);
		}
	}
	free(l);
	if (r == 0 && n == 0)
		r = fail(h, 39, "no readers given");
	if (r != 0) {
		cont_free(&c);
		return r;
	}
	return save(h, path, &c);
}

JNIEXPORT jint JNICALL J(N_1SetUsage4Fse)(E *e, T t, jlong h, jbyteArray file, jbyteArray type)
{
	char *p = jstr(e, file), *y = jstr(e, type);
	int r = usage(h, p, y ? y : "");
	free(p);
	free(y);
	return r;
}

JNIEXPORT jint JNICALL J(N_1SetUsageReaders4Fse)(E *e, T t, jlong h, jbyteArray file,
	jbyteArray type, jbyteArray readers)
{
	char *p = jstr(e, file), *y = jstr(e, type), *rd = jstr(e, readers);
	int r = usage_readers(h, p, y ? y : "", rd ? rd : "");
	free(p);
	free(y);
	free(rd);
	return r;
}

/* ---- WSD ---- */

static const char *const WSD_NAMES[11] = {"bsync", "syncID", "revision", "createTime", "wrapUserID",
	"wrapUserName", "grade", "masterID", "masterName", "rsrv1", "rsrv2"};

/* 002: rights given with the content are kept in the header field Rights. */
JNIEXPORT jint JNICALL J(N_1SetAddRights)(E *e, T t, jlong h, jbyteArray rights)
{
	return setb(e, h, "Rights", rights);
}

JNIEXPORT jint JNICALL J(N_1CreateSecureContainerWsd)(E *e, T t, jlong h, jlong fsn, jlong wsd)
{
	const char *sync = oget(wsd, "syncID");
	if (h && (sync == NULL || *sync == 0))
		return fail(h, 36, "WSD options (sync ID) not set");
	jlong extra[2] = {fsn, wsd};
	return package(h, T_FSN, extra, 2);
}

JNIEXPORT jbyteArray JNICALL J(N_1GetHeaderWSD)(E *e, T t, jbyteArray path)
{
	return give(e, line_of(e, path, WSD_NAMES, 11, 1));
}

/* Sets name/value pairs in a WSD container in place. */
static int wsd_edit(E *e, jlong h, jbyteArray file, const char *const *kv, int n)
{
	char *p = jstr(e, file);
	container c;
	int r = open_for(h, p, &c, WSD_TYPE, "a WSD");
	if (r == 0) {
		for (int i = 0; i < n; i++)
			fset(&c.h, kv[2 * i], kv[2 * i + 1]);
		r = save(h, p, &c);
	}
	free(p);
	return r;
}

JNIEXPORT jint JNICALL J(N_1ChangeRevision)(E *e, T t, jlong h, jbyteArray file, jbyteArray rev)
{
	char *v = jstr(e, rev), *end = v;
	if (v != NULL && *v)
		strtol(v, &end, 10);
	int r = end == v || *end != 0 ? fail(h, 40, "revision is not a number: %s", v ? v : "(none)")
		: wsd_edit(e, h, file, (const char *const[]){"revision", v}, 1);
	free(v);
	return r;
}

static jint wsd_v2(E *e, jlong h, jbyteArray file, jbyteArray grade, jbyteArray id,
	jbyteArray name, const char *r1, const char *r2)
{
	char *g = jstr(e, grade), *i = jstr(e, id), *n = jstr(e, name);
	const char *kv[] = {"grade", g ? g : "", "masterID", i ? i : "", "masterName", n ? n : "",
		"rsrv1", r1 ? r1 : "", "rsrv2", r2 ? r2 : ""};
	int r = wsd_edit(e, h, file, kv, 5);
	free(g);
	free(i);
	free(n);
	return r;
}

/* 001: reserved values as bytes */
JNIEXPORT jint JNICALL J(N_1SetWsdOptionV2__J_3B_3B_3B_3B_3B_3B)(E *e, T t, jlong h,
	jbyteArray file, jbyteArray grade, jbyteArray id, jbyteArray name, jbyteArray rsrv1,
	jbyteArray rsrv2)
{
	char *a = jstr(e, rsrv1), *b = jstr(e, rsrv2);
	jint r = wsd_v2(e, h, file, grade, id, name, a, b);
	free(a);
	free(b);
	return r;
}

/* 002: reserved values as ints */
JNIEXPORT jint JNICALL J(N_1SetWsdOptionV2__J_3B_3B_3B_3BII)(E *e, T t, jlong h,
	jbyteArray file, jbyteArray grade, jbyteArray id, jbyteArray name, jint rsrv1, jint rsrv2)
{
	char a[16], b[16];
	snprintf(a, sizeof(a), "%d", (int)rsrv1);
	snprintf(b, sizeof(b), "%d", (int)rsrv2);
	return wsd_v2(e, h, file, grade, id, name, a, b);
}

/* The file stops being synchronized: bsync 0 and no sync ID. */
JNIEXPORT jint JNICALL J(N_1RemoveWsdSync)(E *e, T t, jlong h, jbyteArray file)
{
	return wsd_edit(e, h, file, (const char *const[]){"bsync", "0", "syncID", NULL}, 2);
}

/* Product ID flags, kept in the header field ProductID of any container. */
JNIEXPORT jint JNICALL J(N_1SetProductID)(E *e, T t, jlong h, jbyteArray file, jlong id)
{
	char *p = jstr(e, file), v[32];
	container c;
	int r = open_for(h, p, &c, ANY_TYPE, "");
	if (r == 0) {
		snprintf(v, sizeof(v), "%lld", (long long)id);
		fset(&c.h, "ProductID", v);
		r = save(h, p, &c);
	}
	free(p);
	return r;
}

static jlong product_id(E *e, jbyteArray file)
{
	container c;
	if (cont_read_j(e, file, &c) != 0)
		return 0;
	const char *v = fget(&c.h, "ProductID");
	jlong id = v ? strtoll(v, NULL, 10) : 0;
	cont_free(&c);
	return id;
}

JNIEXPORT jlong JNICALL J(N_1GetProductID)(E *e, T t, jlong h, jbyteArray file)
{
	return product_id(e, file);
}

JNIEXPORT jlong JNICALL J(N_1GetProductID2)(E *e, T t, jbyteArray file)
{
	return product_id(e, file);
}

/* ---- ECO and PBE ---- */

static const char *const ECO_NAMES[9] = {"CPID", "syncID", "revision", "CompanyName", "CreateID",
	"CreateName", "OwnerID", "OwnerName", "ContentTitle"};

JNIEXPORT jint JNICALL J(N_1CreateSecureContainerEco)(E *e, T t, jlong h, jlong eco, jlong wsd)
{
	const char *company = oget(eco, "CompanyName");
	if (h && (company == NULL || *company == 0))
		return fail(h, 36, "ECO company name not set");
	jlong extra[2] = {eco, wsd};
	return package(h, T_ECO, extra, 2);
}

JNIEXPORT jbyteArray JNICALL J(N_1GetHeaderEco)(E *e, T t, jbyteArray path)
{
	return give(e, line_of(e, path, ECO_NAMES, 9, 0));
}

/* Standard container whose payload is keyed by the password (package() prefers it). */
JNIEXPORT jint JNICALL J(N_1CreateSecureContainerPbe)(E *e, T t, jlong h)
{
	const char *pw = oget(h, "_password");
	if (h && (pw == NULL || *pw == 0))
		return fail(h, 34, "no password set");
	return package(h, T_STD, NULL, 0);
}
