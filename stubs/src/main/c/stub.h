/*
 * STAND-IN for the maker's native packaging engine f_fcwpkg_jni (JNI), which can't be had.
 * It is not that engine rebuilt: there is no real cryptography (the payload is only XOR-ed with
 * the content key) and no server traffic. It does just enough, computed from its input, that
 * every native of DalrinexPackagerJNI and StreamPackager of both parts runs and gives a result
 * that can be checked.
 *
 * Objects: every N_Create* returns a handle to an obj that records what its setters send as
 * name=value fields. Names starting with "_" stay in the object; the others are header fields
 * and are written into the container header when a package is made.
 *
 * Container file:
 *   line 1  CONTAINER_MAGIC
 *   line 2  the type code (1150 standard/PBE, 1151 FSN/WSD, 1152 FSE, ...)
 *   name=value lines (\n, \r and \\ escaped), then an empty line
 *   payload: the source bytes XOR-ed with the content key (header field "Key")
 */
#ifndef STUB_H
#define STUB_H

#include <jni.h>
#include <stddef.h>

#define J(name) Java_com_dalrinex_fcwpkg_packager_DalrinexPackagerJNI_##name
#define JS(name) Java_com_dalrinex_fcwpkg_packager_StreamPackager_##name

#define CONTAINER_MAGIC "%%DLX-SECURE-CONTAINER%%"

#define T_MISSING 20
#define T_EMPTY 21
#define T_PLAIN 29
#define T_STD 1150
#define T_FSN 1151
#define T_FSE 1152
#define T_NX 1153
#define T_FSM 1154
#define T_ECO 1155
#define T_FDR 1156
#define T_FDRN 1157
#define T_FDRX 1158
#define T_FDR_N 1159

/* ordered name=value list */
typedef struct {
	int n, cap;
	char **k, **v;
} fields;

typedef struct obj {
	fields f;
	char err[1024];
	unsigned char *buf; /* stream state */
	size_t len;
	int state;
} obj;

typedef struct {
	int type;
	fields h;
	unsigned char *data; /* payload as stored (XOR-ed) */
	size_t len;
} container;

/* fields */
const char *fget(const fields *f, const char *k);
void fset(fields *f, const char *k, const char *v);
void fdel(fields *f, const char *k);
void ffree(fields *f);
void fcopy_public(fields *to, const fields *from);

/* objects */
obj *O(jlong h);
jlong onew(void);
void ofree(jlong h);
const char *oget(jlong h, const char *k);
void oset(jlong h, const char *k, const char *v);
int fail(jlong h, int code, const char *fmt, ...);

/* JNI conversions: jstr returns a malloc'd NUL-terminated copy, NULL for a null array */
char *jstr(JNIEnv *e, jbyteArray a);
unsigned char *jbuf(JNIEnv *e, jbyteArray a, int len, size_t *out);
jbyteArray jbytes(JNIEnv *e, const char *s);
jbyteArray jbytesn(JNIEnv *e, const unsigned char *s, size_t n);
jbyteArray give(JNIEnv *e, char *s);
jint setb(JNIEnv *e, jlong h, const char *k, jbyteArray v);
jint seti(jlong h, const char *k, long v);
void throw_fcw(JNIEnv *e, const char *msg);

/* text helpers */
char *xstrdup(const char *s);
char *xprintf(const char *fmt, ...);
void sbuf_add(char **s, const char *t);
char *new_id(const char *prefix);
char *base64(const unsigned char *d, size_t n);

/* files and containers */
unsigned char *read_file(const char *path, size_t *len);
int write_file(const char *path, const unsigned char *d, size_t n);
int file_type(const char *path);
int cont_read(const char *path, container *c);
int cont_read_j(JNIEnv *e, jbyteArray path, container *c);
int cont_parse(const unsigned char *d, size_t n, container *c);
unsigned char *cont_serialize(const container *c, size_t *n);
int cont_write(const char *path, const container *c);
void cont_free(container *c);
void xor_key(unsigned char *d, size_t n, const char *key, size_t off);

/* jobs on a main object */
int ready(jlong h);
int initialized(jlong h);
int pending(jlong h);
int package(jlong h, int type, const jlong *extra, int nextra);
int extract(jlong h);
int check_target(jlong h, const char *target);
int edit_container(jlong h, const char *path, const char *const *kv, int n);
char *header_line(const fields *h, const char *const *names, int n);
char *header_text(const fields *h);
void header_parse(fields *h, const char *text);
void log_job(jlong h, const char *job, int usage);

extern const char *const HEADER_NAMES[20];

#endif
