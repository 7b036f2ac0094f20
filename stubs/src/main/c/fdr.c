/*
 * Part of the STAND-IN for the maker's native engine f_fcwpkg_jni (no real cryptography, no
 * server traffic). This file covers part 002's FDR packaging and HTML wrapping. N_CreateObjectFdr
 * marks the main object, so the FSN, NX and PBE creators write the FDR types 1157, 1158 and 1156
 * (package() in core.c maps them); N_CreateSecureContainerFDR_N writes 1159. FDR data handed over
 * by the Java arrive as user properties ("Property"); N_GetHeaderFdr renders them, merged with the
 * header field FDR-DATA (from N_SetFdrData and N_AddFdrSection), as "key":"value" pairs. A domain
 * key (N_SetDomainKeyInfo) is derived from the key file's bytes, the domain ID and the password
 * and stands in for the PBE password; a missing key file leaves a pending error that fails the
 * next packaging, extraction or N_AddFdrSection, and an object holding a domain key extracts only
 * what was packaged with that key (core.c). HTML wrapping writes WorkPackager's own marker (read
 * through JNI), the source size, a small HTML page and the source bytes; unwrapping gives those
 * bytes back.
 */
#define _GNU_SOURCE /* memmem */
#include "stub.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef JNIEnv E;
typedef jobject T;

#define E_KEYFILE 40
#define E_NOTWRAPPED 42
#define E_MARKER 43

/* ---- FDR object: its fields live in the main object ---- */

JNIEXPORT jint JNICALL J(N_1CreateObjectFdr)(E *e, T t, jlong h)
{
	if (!h)
		return -1;
	oset(h, "_fdr", "1");
	return 0;
}

JNIEXPORT void JNICALL J(N_1DestroyObjectFdr)(E *e, T t, jlong h)
{
	oset(h, "_fdr", NULL);
}

JNIEXPORT jint JNICALL J(N_1SetFdrKeyType)(E *e, T t, jlong h, jint v)
{
	return seti(h, "FdrKeyType", v);
}

JNIEXPORT jint JNICALL J(N_1SetFdrDomainID)(E *e, T t, jlong h, jbyteArray v)
{
	return setb(e, h, "FdrDomainID", v);
}

JNIEXPORT jint JNICALL J(N_1SetFdrData)(E *e, T t, jlong h, jbyteArray v)
{
	return setb(e, h, "FDR-DATA", v);
}

JNIEXPORT jint JNICALL J(N_1SetFdrSecData)(E *e, T t, jlong h, jbyteArray v)
{
	return setb(e, h, "FdrSecData", v);
}

JNIEXPORT jint JNICALL J(N_1CreateSecureContainerFDR_1N)(E *e, T t, jlong h, jlong fsn)
{
	return package(h, T_FDR_N, &fsn, 1);
}

/* ---- FDR data ---- */

/* Adds "key<sep>value" entries joined by "," to f; with quoted, "key":"value" entries. */
static void data_parse(fields *f, const char *s, int quoted)
{
	char *all = xstrdup(s), *save = NULL;
	for (char *p = strtok_r(all, ",", &save); p; p = strtok_r(NULL, ",", &save)) {
		char *colon = strchr(p, ':'), *v = colon ? colon + 1 : NULL;
		if (v == NULL)
			continue;
		*colon = 0;
		if (quoted) {
			size_t kl = strlen(p), vl = strlen(v);
			if (kl < 2 || vl < 2 || p[0] != '"' || p[kl - 1] != '"' || v[0] != '"' || v[vl - 1] != '"')
				continue;
			p[kl - 1] = v[vl - 1] = 0;
			p++;
			v++;
		}
		fset(f, p, v);
	}
	free(all);
}

static char *data_render(const fields *f)
{
	char *s = xstrdup("");
	for (int i = 0; i < f->n; i++) {
		char *entry = xprintf("%s\"%s\":\"%s\"", i ? "," : "", f->k[i], f->v[i]);
		sbuf_add(&s, entry);
		free(entry);
	}
	return s;
}

/* The FDR data of h: its user properties, then the FDR-DATA entries (which win on equal keys). */
static char *fdr_data(const fields *h)
{
	fields f = {0};
	const char *prop = fget(h, "Property"), *data = fget(h, "FDR-DATA");
	if (prop)
		data_parse(&f, prop, 0);
	if (data)
		data_parse(&f, data, 1);
	char *s = data_render(&f);
	ffree(&f);
	return s;
}

static const char *const FDR_NAMES[5] = {"CPID", "ContentID", "FDR-DATA", "Property", "TraceInfo"};

JNIEXPORT jbyteArray JNICALL J(N_1GetHeaderFdr)(E *e, T t, jbyteArray path)
{
	container c;
	if (cont_read_j(e, path, &c) != 0)
		return NULL;
	char *data = fdr_data(&c.h);
	fset(&c.h, "FDR-DATA", data);
	free(data);
	char *s = header_line(&c.h, FDR_NAMES, 5);
	cont_free(&c);
	return give(e, s);
}

/* Adds the domain ID to a ","-joined list unless it is there already. */
static void add_domain(fields *h, const char *id)
{
	const char *old = fget(h, "FdrDomainID");
	if (id == NULL || *id == 0)
		return;
	if (old == NULL || *old == 0) {
		fset(h, "FdrDomainID", id);
		return;
	}
	char *list = xprintf(",%s,", old), *item = xprintf(",%s,", id);
	if (strstr(list, item) == NULL) {
		char *v = xprintf("%s,%s", old, id);
		fset(h, "FdrDomainID", v);
		free(v);
	}
	free(list);
	free(item);
}

/*
 * Writes a copy of the container src to tgt whose FDR-DATA also holds the entries set on h (its
 * user properties and FDR-DATA) and whose domain list also holds h's domain ID; the payload stays.
 */
static int add_section(jlong h, const char *src, const char *tgt)
{
	int r = initialized(h);
	if (r == 0)
		r = pending(h);
	if (r != 0)
		return r;
	container c;
	if (cont_read(src, &c) != 0)
		return fail(h, file_type(src) == T_MISSING ? T_MISSING : T_PLAIN, "not a packaged file: %s",
			src ? src : "(none)");
	r = check_target(h, tgt);
	if (r == 0) {
		fields f = {0};
		const char *old = fget(&c.h, "FDR-DATA"), *prop = oget(h, "Property"),
			   *data = oget(h, "FDR-DATA");
		if (old)
			data_parse(&f, old, 1);
		if (prop)
			data_parse(&f, prop, 0);
		if (data)
			data_parse(&f, data, 1);
		char *s = data_render(&f);
		fset(&c.h, "FDR-DATA", s);
		free(s);
		ffree(&f);
		add_domain(&c.h, oget(h, "FdrDomainID"));
		r = cont_write(tgt, &c) == 0 ? 0 : fail(h, 33, "cannot write target file: %s", tgt);
	}
	cont_free(&c);
	if (r == 0)
		oset(h, "_tgt", tgt);
	return r;
}

JNIEXPORT jint JNICALL J(N_1AddFdrSection)(E *e, T t, jlong h, jbyteArray src, jbyteArray tgt)
{
	if (!h)
		return -1;
	char *s = jstr(e, src), *d = jstr(e, tgt);
	int r = add_section(h, s, d);
	free(s);
	free(d);
	return r;
}

/* ---- domain key ---- */

static unsigned long long fnv(unsigned long long x, const unsigned char *d, size_t n)
{
	for (size_t i = 0; i < n; i++)
		x = (x ^ d[i]) * 1099511628211ULL;
	return x;
}

/*
 * The domain key is derived from the key file's bytes, the domain ID and the password; it is the
 * content key of what is packaged with it. A missing key file is returned and also left pending
 * ("_pending": "code message"), since the Java ignores this result.
 */
JNIEXPORT jint JNICALL J(N_1SetDomainKeyInfo)(E *e, T t, jlong h, jbyteArray file, jbyteArray domain,
	jbyteArray pwd, jbyteArray algo)
{
	if (!h)
		return -1;
	char *path = jstr(e, file), *id = jstr(e, domain), *pw = jstr(e, pwd), *al = jstr(e, algo);
	size_t n;
	unsigned char *d = read_file(path, &n);
	int r = 0;
	if (d == NULL) {
		r = fail(h, E_KEYFILE, "domain key file not found: %s", path ? path : "(none)");
		char *p = xprintf("%d %s", r, O(h)->err);
		oset(h, "_pending", p);
		free(p);
	} else {
		unsigned long long x = fnv(14695981039346656037ULL, d, n);
		x = fnv(x, (const unsigned char *)(id ? id : ""), strlen(id ? id : ""));
		x = fnv(x, (const unsigned char *)(pw ? pw : ""), strlen(pw ? pw : ""));
		char key[24];
		snprintf(key, sizeof(key), "DK%016llX", x);
		oset(h, "_pending", NULL);
		oset(h, "_password", key);
		oset(h, "DomainID", id ? id : "");
		oset(h, "KeyAlgorithm", al ? al : "");
	}
	free(d);
	free(path);
	free(id);
	free(pw);
	free(al);
	return r;
}

/* ---- HTML wrapping ---- */

/* WorkPackager's own marker, read from its static field; NULL when it cannot be read. */
static char *wrap_marker(E *e)
{
	jclass c = (*e)->FindClass(e, "com/dalrinex/fcwpkg/packager/WorkPackager");
	jfieldID f = NULL;
	jstring s = NULL;
	if (c != NULL)
		f = (*e)->GetStaticFieldID(e, c, "CONTAINER_HEADER_BYTE_HTMLWRAP", "Ljava/lang/String;");
	if (f != NULL)
		s = (jstring)(*e)->GetStaticObjectField(e, c, f);
	if (s == NULL) {
		(*e)->ExceptionClear(e);
		return NULL;
	}
	const char *u = (*e)->GetStringUTFChars(e, s, NULL);
	char *m = xstrdup(u);
	(*e)->ReleaseStringUTFChars(e, s, u);
	return m;
}

static int wrap(const char *marker, const char *init, const char *src, const char *tgt)
{
	size_t n;
	unsigned char *d = read_file(src, &n);
	if (d == NULL)
		return T_MISSING;
	const char *base = strrchr(init, '/');
	char *s = xprintf("%s size=%zu init=%s -->\n<html><head><meta charset=\"utf-8\"></head>"
			  "<body></body></html>\n<!--\n", marker, n, base ? base + 1 : init);
	size_t hl = strlen(s);
	s = realloc(s, hl + n + 5);
	memcpy(s + hl, d, n);
	memcpy(s + hl + n, "\n-->\n", 5);
	int r = write_file(tgt, (unsigned char *)s, hl + n + 5) == 0 ? 0 : 33;
	free(s);
	free(d);
	return r;
}

static int unwrap(const char *marker, const char *src, const char *tgt)
{
	size_t n, ml = strlen(marker);
	unsigned char *d = read_file(src, &n);
	if (d == NULL)
		return T_MISSING;
	int r = E_NOTWRAPPED;
	const char *size = n > ml + 6 ? (const char *)d + ml : NULL;
	if (size && memcmp(d, marker, ml) == 0 && strncmp(size, " size=", 6) == 0) {
		size_t len = strtoull(size + 6, NULL, 10);
		const unsigned char *nl = memchr(d, '\n', n);
		const unsigned char *p = nl ? memmem(nl, n - (nl - d), "\n<!--\n", 6) : NULL;
		if (p && (size_t)(d + n - (p + 6)) >= len)
			r = write_file(tgt, p + 6, len) == 0 ? 0 : 33;
	}
	free(d);
	return r;
}

JNIEXPORT jint JNICALL J(N_1DoHtmlWrapping)(E *e, T t, jbyteArray init, jbyteArray src,
	jbyteArray tgt)
{
	char *m = wrap_marker(e), *i = jstr(e, init), *s = jstr(e, src), *d = jstr(e, tgt);
	int r = m == NULL ? E_MARKER : (i && s && d) ? wrap(m, i, s, d) : -1;
	free(m);
	free(i);
	free(s);
	free(d);
	return r;
}

JNIEXPORT jint JNICALL J(N_1DoHtmlUnWrapping)(E *e, T t, jbyteArray src, jbyteArray tgt)
{
	char *m = wrap_marker(e), *s = jstr(e, src), *d = jstr(e, tgt);
	int r = m == NULL ? E_MARKER : (s && d) ? unwrap(m, s, d) : -1;
	free(m);
	free(s);
	free(d);
	return r;
}
