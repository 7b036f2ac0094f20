/*
 * Part of the STAND-IN for the maker's native engine f_fcwpkg_jni (no real cryptography, no
 * server traffic). This file covers FSN and NX packaging (type 1151 and, under the NX job code,
 * 1153), part 002's conversion of a standard container to FSN and its security level change, FSN
 * rights (kept in the header field "FsnRights" of the new container the job writes: entries
 * "type\tid\tname\trights" joined by "\r"), headers made without a file (MakeHeaderFSD/FSN: the
 * name=value header text of the object's fields), the content header handed to packaging, licence
 * requests (name=value request text built from the request info, the content header and the user
 * ID; no server is contacted) and FSM packaging (1154) with its encrypted header (the package's
 * header text XOR-ed with its content key, in base64).
 */
#include "stub.h"

#include <stdlib.h>
#include <string.h>

typedef JNIEnv E;
typedef jobject T;

#define JOB_NX 12
#define RIGHTS "FsnRights"

/* ---- FSN, NX and FSM packaging ---- */

JNIEXPORT jint JNICALL J(N_1CreateSecureContainerFsn)(E *e, T t, jlong h, jlong fsn)
{
	const char *job = oget(h, "_job");
	return package(h, job && atoi(job) == JOB_NX ? T_NX : T_FSN, &fsn, 1);
}

/* The header text of the package just written (without its key), XOR-ed with the key, base64. */
static char *encrypted_header(const char *path)
{
	container c;
	if (cont_read(path, &c) != 0)
		return NULL;
	char *key = xstrdup(fget(&c.h, "Key"));
	fdel(&c.h, "Key");
	char *text = header_text(&c.h);
	size_t n = strlen(text);
	xor_key((unsigned char *)text, n, key, 0);
	char *s = base64((const unsigned char *)text, n);
	free(text);
	free(key);
	cont_free(&c);
	return s;
}

JNIEXPORT jint JNICALL J(N_1CreateSecureContainerFSM)(E *e, T t, jlong h, jlong fsm)
{
	int r = package(h, T_FSM, &fsm, 1);
	if (r != 0 || !fsm)
		return r;
	char *s = encrypted_header(oget(h, "_tgt"));
	oset(fsm, "_enchdr", s);
	free(s);
	return 0;
}

JNIEXPORT jbyteArray JNICALL J(N_1GetEncryptedHeader4FSM)(E *e, T t, jlong fsm)
{
	return jbytes(e, oget(fsm, "_enchdr"));
}

/* ---- containers copied to a new file ---- */

/* Reads a container of type t1 or t2; else an error code with a message. */
static int open_cont(jlong h, const char *path, container *c, int t1, int t2)
{
	int ft = file_type(path);
	if (ft == T_MISSING)
		return fail(h, T_MISSING, "source file not found: %s", path ? path : "(none)");
	if (ft < T_STD)
		return fail(h, T_PLAIN, "not a packaged file: %s", path);
	if (ft != t1 && ft != t2)
		return fail(h, 28, "container type %d does not fit this job: %s", ft, path);
	return cont_read(path, c) == 0 ? 0 : fail(h, T_PLAIN, "not a packaged file: %s", path);
}

/* Writes c to tgt (a new file unless overwrite is on) and frees it. */
static int write_copy(jlong h, const char *tgt, container *c)
{
	int r = check_target(h, tgt);
	if (r == 0 && cont_write(tgt, c) != 0)
		r = fail(h, 33, "cannot write target file: %s", tgt);
	cont_free(c);
	if (r == 0)
		oset(h, "_tgt", tgt);
	return r;
}

/* Part 002: the standard container _src becomes an FSN one at _tgt; header and payload stay. */
JNIEXPORT jint JNICALL J(N_1ConvertSecureContainerFSN)(E *e, T t, jlong h)
{
	container c;
	int r = initialized(h);
	if (r == 0)
		r = open_cont(h, oget(h, "_src"), &c, T_STD, T_STD);
	if (r != 0)
		return r;
	c.type = T_FSN;
	return write_copy(h, oget(h, "_tgt"), &c);
}

/* Part 002: a copy of an FSN (or NX) container with the new security level. */
JNIEXPORT jint JNICALL J(N_1ChangeFsnLevel)(E *e, T t, jlong h, jbyteArray src, jbyteArray dst,
	jbyteArray level)
{
	char *s = jstr(e, src), *d = jstr(e, dst), *l = jstr(e, level);
	container c;
	int r = initialized(h);
	if (r == 0 && (l == NULL || *l == 0))
		r = fail(h, 34, "no security level given");
	if (r == 0)
		r = open_cont(h, s, &c, T_FSN, T_NX);
	if (r == 0) {
		fset(&c.h, "SecurityLevel", l);
		r = write_copy(h, d, &c);
	}
	free(s);
	free(d);
	free(l);
	return r;
}

/* ---- FSN rights ---- */

/* The rights entries of c other than the one for type/id; *found tells whether it was there. */
static char *rights_without(const container *c, const char *type, const char *id, int *found)
{
	const char *p = fget(&c->h, RIGHTS);
	char *key = xprintf("%s\t%s\t", type, id), *out = NULL;
	*found = 0;
	while (p != NULL && *p) {
		const char *end = strchr(p, '\r');
		size_t n = end ? (size_t)(end - p) : strlen(p);
		if (strncmp(p, key, strlen(key)) == 0)
			*found = 1;
		else {
			char *entry = strndup(p, n);
			sbuf_add(&out, out ? "\r" : "");
			sbuf_add(&out, entry);
			free(entry);
		}
		p = end ? end + 1 : NULL;
	}
	free(key);
	return out;
}

/*
 * Copies the FSN container src to dst with the rights of type/id replaced by name/rights (add),
 * removed (name NULL) or all removed (type NULL). The source stays as it was.
 */
static int edit_rights(jlong h, const char *src, const char *dst, const char *type, const char *id,
	const char *name, const char *rights)
{
	container c;
	int found = 0, r = initialized(h);
	const char *parts[] = {type, id, name, rights};
	for (int i = 0; i < 4 && r == 0; i++)
		if (parts[i] != NULL && strpbrk(parts[i], "\t\r") != NULL)
			r = fail(h, 38, "rights entries may not hold a tab or CR");
	if (r == 0)
		r = open_cont(h, src, &c, T_FSN, T_NX);
	if (r != 0)
		return r;
	char *list = NULL;
	if (type != NULL)
		list = rights_without(&c, type, id ? id : "", &found);
	if (type != NULL && name == NULL && !found) {
		free(list);
		cont_free(&c);
		return fail(h, 35, "no rights for %s %s in %s", type, id ? id : "", src);
	}
	if (name != NULL) {
		char *entry = xprintf("%s%s\t%s\t%s\t%s", list ? "\r" : "", type, id ? id : "", name,
			rights ? rights : "");
		sbuf_add(&list, entry);
		free(entry);
	}
	fset(&c.h, RIGHTS, list);
	free(list);
	return write_copy(h, dst, &c);
}

JNIEXPORT jint JNICALL J(N_1AddRightsFsn)(E *e, T t, jlong h, jbyteArray src, jbyteArray dst,
	jbyteArray type, jbyteArray id, jbyteArray name, jbyteArray rights)
{
	char *s = jstr(e, src), *d = jstr(e, dst), *ty = jstr(e, type), *i = jstr(e, id);
	char *n = jstr(e, name), *ri = jstr(e, rights);
	int r = edit_rights(h, s, d, ty ? ty : "", i, n ? n : "", ri);
	free(s);
	free(d);
	free(ty);
	free(i);
	free(n);
	free(ri);
	return r;
}

JNIEXPORT jint JNICALL J(N_1DeleteRightsFsn)(E *e, T t, jlong h, jbyteArray src, jbyteArray dst,
	jbyteArray type, jbyteArray id)
{
	char *s = jstr(e, src), *d = jstr(e, dst), *ty = jstr(e, type), *i = jstr(e, id);
	int r = edit_rights(h, s, d, ty ? ty : "", i, NULL, NULL);
	free(s);
	free(d);
	free(ty);
	free(i);
	return r;
}

JNIEXPORT jint JNICALL J(N_1DeleteAllRightsFsn)(E *e, T t, jlong h, jbyteArray src, jbyteArray dst)
{
	char *s = jstr(e, src), *d = jstr(e, dst);
	int r = edit_rights(h, s, d, NULL, NULL, NULL, NULL);
	free(s);
	free(d);
	return r;
}

/* The entry of list starting with key ("type\tid\t"), or NULL. */
static const char *find_entry(const char *list, const char *key)
{
	const char *p = list;
	while (p != NULL && strncmp(p, key, strlen(key)) != 0) {
		p = strchr(p, '\r');
		if (p != NULL)
			p++;
	}
	return p;
}

/* The rights of type/id (all entries when type is NULL); NULL with a message if there are none. */
static char *read_rights(jlong h, const char *path, const char *type, const char *id)
{
	container c;
	if (open_cont(h, path, &c, T_FSN, T_NX) != 0)
		return NULL;
	const char *all = fget(&c.h, RIGHTS);
	char *s = NULL;
	if (type == NULL)
		s = xstrdup(all);
	else {
		char *key = xprintf("%s\t%s\t", type, id ? id : "");
		const char *p = find_entry(all, key), *v = p ? strchr(p + strlen(key), '\t') : NULL;
		if (v != NULL)
			s = strndup(v + 1, strcspn(v + 1, "\r"));
		else
			fail(h, 35, "no rights for %s %s in %s", type, id ? id : "", path);
		free(key);
	}
	cont_free(&c);
	return s;
}

JNIEXPORT jbyteArray JNICALL J(N_1ReadRightsFsn)(E *e, T t, jlong h, jbyteArray path,
	jbyteArray type, jbyteArray id)
{
	char *p = jstr(e, path), *ty = jstr(e, type), *i = jstr(e, id);
	char *s = read_rights(h, p, ty ? ty : "", i);
	free(p);
	free(ty);
	free(i);
	return give(e, s);
}

JNIEXPORT jbyteArray JNICALL J(N_1ReadAllRightsFsn)(E *e, T t, jlong h, jbyteArray path)
{
	char *p = jstr(e, path), *s = read_rights(h, p, NULL, NULL);
	free(p);
	return give(e, s);
}

/* ---- headers without a file ---- */

/* Header text of the public fields of h and of x: content ID, title, user, etc, FSN fields. */
static int make_header(jlong h, jlong x)
{
	int r = initialized(h);
	if (r != 0)
		return r;
	const char *id = oget(h, "ContentID");
	if (id == NULL || *id == 0)
		return fail(h, 36, "no content ID set");
	fields f = {0};
	fcopy_public(&f, &O(h)->f);
	if (x)
		fcopy_public(&f, &O(x)->f);
	char *s = header_text(&f);
	oset(h, "_result", s);
	free(s);
	ffree(&f);
	return 0;
}

JNIEXPORT jint JNICALL J(N_1MakeHeaderFSD)(E *e, T t, jlong h, jbyteArray kek)
{
	return make_header(h, 0);
}

JNIEXPORT jint JNICALL J(N_1MakeHeaderFSN)(E *e, T t, jlong h, jlong fsn, jbyteArray kek)
{
	return make_header(h, fsn);
}

JNIEXPORT jbyteArray JNICALL J(N_1GetResultStr)(E *e, T t, jlong h)
{
	return jbytes(e, oget(h, "_result"));
}

/* The header's public fields go to the object, so packaging writes them into the container. */
JNIEXPORT jint JNICALL J(N_1SetContentHeader)(E *e, T t, jlong h, jbyteArray header)
{
	if (!h)
		return -1;
	char *s = jstr(e, header);
	fields f = {0};
	header_parse(&f, s);
	oset(h, "_header", s);
	fcopy_public(&O(h)->f, &f);
	int r = fget(&f, "ContentID") ? 0 : fail(h, 37, "content header has no ContentID");
	ffree(&f);
	free(s);
	return r;
}

JNIEXPORT jbyteArray JNICALL J(N_1GetContentHeader)(E *e, T t, jlong h)
{
	return jbytes(e, oget(h, "_header"));
}

/* ---- licence requests ---- */

/* The request text: request info, content ID and title from the header, user ID, server. */
JNIEXPORT jint JNICALL J(N_1RequestLicenseInfo)(E *e, T t, jlong h, jbyteArray info,
	jbyteArray header, jbyteArray dummy, jbyteArray user)
{
	int r = initialized(h);
	if (r != 0)
		return r;
	char *in = jstr(e, info), *hd = jstr(e, header), *du = jstr(e, dummy), *us = jstr(e, user);
	fields ch = {0}, q = {0};
	header_parse(&ch, hd);
	const char *id = fget(&ch, "ContentID");
	if (id == NULL || *id == 0)
		r = fail(h, 37, "content header has no ContentID");
	else {
		fset(&q, "RequestInfo", in ? in : "");
		fset(&q, "ContentID", id);
		fset(&q, "ContentTitle", fget(&ch, "ContentTitle"));
		fset(&q, "UserID", us ? us : "");
		fset(&q, "Server", oget(h, "Server"));
		fset(&q, "Dummy", du ? du : "");
		char *s = header_text(&q);
		oset(h, "_result", s);
		free(s);
	}
	ffree(&ch);
	ffree(&q);
	free(in);
	free(hd);
	free(du);
	free(us);
	return r;
}
