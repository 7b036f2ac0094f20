/*
 * Part of the STAND-IN for the maker's native engine f_fcwpkg_jni (see stub.h): header edits in
 * place (N_ChangeEtc sets misc1-info..misc5-info, N_ChangeHeader applies the "flag;value;|"
 * entries of WorkPackager.AddHeaderInfo), the extraction pre-check of header bytes
 * (N_ExtractFileCheck), random keys (N_CreateRandomKey), and the global state kept in statics:
 * log level and path (N_SetLogInfo, N_GetLogLevel, N_GetLogPath) and the KCMVP and FIPS modes.
 * With a log path set and a level above 0, each finished packaging or extraction job appends one
 * line to <log path>/packager.log (log_job).
 */
#include "stub.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <time.h>
#include <unistd.h>

typedef JNIEnv E;
typedef jobject T;

#define E_BAD_HEADERINFO 41

/* ---- header edits ---- */

static const char *const ETC_NAMES[5] = {
	"misc1-info", "misc2-info", "misc3-info", "misc4-info", "misc5-info"};

static void free_kv(char **kv, int n)
{
	for (int i = 0; i < 2 * n; i++)
		free(kv[i]);
	free(kv);
}

/* Writes the edits into the container at path; on success the path becomes the object's target. */
static jint apply(jlong h, const char *path, char **kv, int n)
{
	int r = edit_container(h, path, (const char *const *)kv, n);
	if (r == 0)
		oset(h, "_tgt", path);
	return r;
}

/* Sets misc1-info..misc5-info; a NULL or "" value leaves its field as it was. */
JNIEXPORT jint JNICALL J(N_1ChangeEtc)(E *e, T t, jlong h, jbyteArray file, jbyteArray etc1,
	jbyteArray etc2, jbyteArray etc3, jbyteArray etc4, jbyteArray etc5)
{
	jbyteArray etc[5] = {etc1, etc2, etc3, etc4, etc5};
	char **kv = calloc(10, sizeof(char *)), *path = jstr(e, file);
	int n = 0;
	for (int i = 0; i < 5; i++) {
		char *v = jstr(e, etc[i]);
		if (v == NULL || *v == 0) {
			free(v);
			continue;
		}
		kv[2 * n] = xstrdup(ETC_NAMES[i]);
		kv[2 * n++ + 1] = v;
	}
	jint r = apply(h, path, kv, n);
	free_kv(kv, n);
	free(path);
	return r;
}

/* A flag naming a header reader field is matched without regard to case, e.g. "contenttitle". */
static char *field_name(const char *flag, size_t len)
{
	for (int i = 0; i < 20; i++)
		if (strlen(HEADER_NAMES[i]) == len && strncasecmp(HEADER_NAMES[i], flag, len) == 0)
			return xstrdup(HEADER_NAMES[i]);
	return strndup(flag, len);
}

/*
 * Splits "flag;value;|flag;value;|" into name/value pairs. The value runs from the first ";" to
 * the last ";" of its entry. Returns the number of pairs, or -1 with a message for an entry
 * without ";", an empty or unusable name, or the content key.
 */
static int parse_info(jlong h, const char *info, char ***out)
{
	int n = 0, cap = 0;
	char **kv = NULL;
	for (const char *p = info; p && *p;) {
		const char *end = strchr(p, '|');
		size_t len = end ? (size_t)(end - p) : strlen(p);
		const char *semi = memchr(p, ';', len), *last = semi;
		if (len == 0) {
			p = end ? end + 1 : p + len;
			continue;
		}
		for (const char *q = semi; q && q < p + len; q++)
			if (*q == ';')
				last = q;
		if (semi == NULL || semi == p || memchr(p, '=', semi - p) || memchr(p, '\n', semi - p)) {
			free_kv(kv, n);
			return fail(h, -1, "bad header info entry: %.*s", (int)len, p);
		}
		if (n == cap)
			kv = realloc(kv, 2 * (cap = cap ? 2 * cap : 8) * sizeof(char *));
		kv[2 * n] = field_name(p, semi - p);
		kv[2 * n + 1] = last > semi ? strndup(semi + 1, last - semi - 1) :
			strndup(semi + 1, p + len - semi - 1);
		if (strcasecmp(kv[2 * n], "Key") == 0) {
			free_kv(kv, n + 1);
			return fail(h, -1, "header field cannot be changed: Key");
		}
		n++;
		p = end ? end + 1 : p + len;
	}
	*out = kv;
	return n;
}

JNIEXPORT jint JNICALL J(N_1ChangeHeader)(E *e, T t, jlong h, jbyteArray file, jbyteArray info)
{
	char *path = jstr(e, file), *text = jstr(e, info), **kv = NULL;
	int n = parse_info(h, text, &kv);
	jint r = n < 0 ? E_BAD_HEADERINFO : n == 0 ? fail(h, E_BAD_HEADERINFO, "no header info") :
		apply(h, path, kv, n);
	if (n > 0)
		free_kv(kv, n);
	free(path);
	free(text);
	return r;
}

/* ---- extraction pre-check ---- */

/*
 * 0 when the bytes begin like a container: the first line, then a container type code. The
 * bytes may be cut anywhere after that or padded with NULs (a fixed-size read of a file's head).
 */
JNIEXPORT jint JNICALL J(N_1ExtractFileCheck)(E *e, T t, jlong h, jbyteArray head)
{
	int r = initialized(h);
	if (r != 0)
		return r;
	size_t n, m = strlen(CONTAINER_MAGIC), i;
	unsigned char *d = jbuf(e, head, head ? (*e)->GetArrayLength(e, head) : 0, &n);
	int type = 0;
	for (i = m + 1; i < n && d[i] >= '0' && d[i] <= '9' && type < T_STD * 10; i++)
		type = type * 10 + d[i] - '0';
	int ok = n > m && memcmp(d, CONTAINER_MAGIC, m) == 0 && d[m] == '\n' && type >= T_STD &&
		(i == n || d[i] == '\n');
	free(d);
	if (n == 0)
		return fail(h, T_EMPTY, "no header bytes");
	return ok ? 0 : fail(h, T_PLAIN, "not a packaged file header");
}

/* ---- random keys ---- */

static void random_bytes(unsigned char *b, size_t n)
{
	FILE *f = fopen("/dev/urandom", "rb");
	size_t r = f ? fread(b, 1, n, f) : 0;
	if (f)
		fclose(f);
	if (r == n)
		return;
	srand((unsigned)time(NULL) ^ (unsigned)getpid());
	for (size_t i = r; i < n; i++)
		b[i] = rand() & 0xFF;
}

/* keylen bits of random as upper-case hex, e.g. 128 gives 32 characters; NULL for keylen <= 0 */
JNIEXPORT jbyteArray JNICALL J(N_1CreateRandomKey)(E *e, T t, jint keylen)
{
	if (keylen <= 0)
		return NULL;
	size_t n = ((size_t)keylen + 7) / 8;
	unsigned char *b = malloc(n);
	char *s = malloc(2 * n + 1);
	random_bytes(b, n);
	for (size_t i = 0; i < n; i++)
		snprintf(s + 2 * i, 3, "%02X", b[i]);
	jbyteArray a = jbytes(e, s);
	free(b);
	free(s);
	return a;
}

/* ---- global state: logging, KCMVP and FIPS modes ---- */

static int log_level;
static char *log_path;
static int kcmvp_mode, fips_mode;

/* A NULL path keeps the previous one; a relative one is taken from the working directory. */
JNIEXPORT void JNICALL J(N_1SetLogInfo)(E *e, T t, jint level, jbyteArray path)
{
	char *p = jstr(e, path), cwd[4096];
	log_level = level;
	if (p == NULL)
		return;
	if (p[0] != '/' && getcwd(cwd, sizeof(cwd)) != NULL) {
		char *abs = xprintf("%s%s%s", cwd, *p ? "/" : "", p);
		free(p);
		p = abs;
	}
	free(log_path);
	log_path = p;
}

/* What an extraction's log line adds when its object has logging on (N_SetLogging). */
static const char *const USAGE_LOG[] = {"_usage_userid", "_usage_username", "_usage_deptid",
	"_usage_deptname", "_usage_positionid", "_usage_positionname", "_custom_username",
	"_custom_deptcode", "_custom_deptname", "_custom_positioncode", "_custom_positionname",
	"_custom_rolecode", "_custom_rolename", "_custom_exdata", "_usage_user", "_usage_purpose"};

/*
 * Appends a line for a finished job of h: time, job, content ID, source, target and, with usage
 * and logging on, the set USAGE_LOG entries (name=value). A log that can't be written is skipped.
 */
void log_job(jlong h, const char *job, int usage)
{
	if (log_level <= 0 || log_path == NULL || *log_path == 0)
		return;
	char *name = xprintf("%s/packager.log", log_path), now[32];
	FILE *f = fopen(name, "a");
	free(name);
	if (f == NULL)
		return;
	time_t t = time(NULL);
	strftime(now, sizeof(now), "%Y-%m-%d %H:%M:%S", localtime(&t));
	const char *id = oget(h, "ContentID"), *src = oget(h, "_src"), *tgt = oget(h, "_tgt"),
		   *on = oget(h, "_logging");
	fprintf(f, "%s\t%s\tContentID=%s\tsource=%s\ttarget=%s", now, job, id ? id : "",
		src ? src : "", tgt ? tgt : "");
	if (usage && on && strcmp(on, "0") != 0)
		for (size_t i = 0; i < sizeof(USAGE_LOG) / sizeof(*USAGE_LOG); i++) {
			const char *v = oget(h, USAGE_LOG[i]);
			if (v && *v)
				fprintf(f, "\t%s=%s", USAGE_LOG[i] + 1, v);
		}
	fputs("\n", f);
	fclose(f);
}

JNIEXPORT jint JNICALL J(N_1GetLogLevel)(E *e, T t)
{
	return log_level;
}

JNIEXPORT jbyteArray JNICALL J(N_1GetLogPath)(E *e, T t)
{
	return jbytes(e, log_path ? log_path : "");
}

JNIEXPORT void JNICALL J(N_1SetKcmvpMode)(E *e, T t, jint mode)
{
	kcmvp_mode = mode;
}

JNIEXPORT jint JNICALL J(N_1isKcmvpMode)(E *e, T t)
{
	return kcmvp_mode;
}

JNIEXPORT void JNICALL J(N_1SetFipsMode)(E *e, T t, jint mode)
{
	fips_mode = mode;
}

JNIEXPORT jint JNICALL J(N_1isFipsMode)(E *e, T t)
{
	return fips_mode;
}
