/*
 * STAND-IN for the maker's native engine f_fcwpkg_jni: objects and setters, initialization,
 * standard packaging and extraction, type checks and header readers. See stub.h.
 */
#include "stub.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef JNIEnv E;
typedef jobject T;

/* ---- objects ---- */

#define CREATE(N) JNIEXPORT jlong JNICALL J(N)(E *e, T t) { return onew(); }
#define DESTROY(N) JNIEXPORT void JNICALL J(N)(E *e, T t, jlong h) { ofree(h); }
CREATE(N_1CreateObject)
CREATE(N_1CreateObjectFsn)
CREATE(N_1CreateFSEObject)
CREATE(N_1CreateFSMObject)
CREATE(N_1CreateObjectWsd)
CREATE(N_1CreateObjectEco)
DESTROY(N_1DestroyObject)
DESTROY(N_1DestroyObjectFsn)
DESTROY(N_1DestoryFSEObject)
DESTROY(N_1DestoryFSMObject)
DESTROY(N_1DestroyObjectWsd)
DESTROY(N_1DestroyObjectEco)

JNIEXPORT void JNICALL J(N_1ClearInitialInfo)(E *e, T t, jlong h)
{
	oset(h, "_init", NULL);
}

JNIEXPORT void JNICALL J(N_1ClearContentInfo)(E *e, T t, jlong h)
{
	if (!h)
		return;
	fields keep = {0};
	for (int i = 0; i < O(h)->f.n; i++)
		if (O(h)->f.k[i][0] == '_' || strcmp(O(h)->f.k[i], "Server") == 0)
			fset(&keep, O(h)->f.k[i], O(h)->f.v[i]);
	ffree(&O(h)->f);
	O(h)->f = keep;
}

/* ---- setters: each records its value under a field name ---- */

#define SETB(N, K) \
	JNIEXPORT jint JNICALL J(N)(E *e, T t, jlong h, jbyteArray v) { return setb(e, h, K, v); }
#define SETI(N, K) \
	JNIEXPORT jint JNICALL J(N)(E *e, T t, jlong h, jint v) { return seti(h, K, v); }
#define SET2(N, K1, K2) \
	JNIEXPORT jint JNICALL J(N)(E *e, T t, jlong h, jbyteArray a, jbyteArray b) \
	{ \
		setb(e, h, K1, a); \
		return setb(e, h, K2, b); \
	}

SETB(N_1SetHomeDir, "_home")
SETB(N_1SetCharset, "_charset")
SETB(N_1SetServerID, "Server")
SETI(N_1SetPackagerType, "_ptype")
SETI(N_1SetKeyType, "_ktype")
SETI(N_1SetOverwriteFlag, "_overwrite")
SETI(N_1SetIsTemp, "_istemp")
SETI(N_1SetTargetToTempDir, "_temptarget")
SETB(N_1SetSecureContentID, "ContentID")
SETB(N_1SetEncryptionKey, "_key")
SETB(N_1SetPassWord, "_password")
SETB(N_1SetContentOwnerDescription, "MakeUserDept")
SETB(N_1SetContentOwnerName, "MakeUserName")
SETB(N_1SetContentOwnerID, "MakeUserID")
SETB(N_1SetContentProviderDescription, "CP-DESC")
SETB(N_1SetContentProviderName, "CP-NAME")
SETB(N_1SetContentProviderID, "CPID")
SETB(N_1SetContentTitle, "ContentTitle")
SETB(N_1SetAdditionalInfo1, "misc1-info")
SETB(N_1SetAdditionalInfo2, "misc2-info")
SETB(N_1SetAdditionalInfo3, "misc3-info")
SETB(N_1SetAdditionalInfo4, "misc4-info")
SETB(N_1SetAdditionalInfo5, "misc5-info")
SETB(N_1SetAlgorithm, "Algorithm")
SETI(N_1SetRSPort, "Port")
SETB(N_1SetREQUrl, "_requrl")
SETB(N_1SetREQSubUrl, "_reqsuburl")
SETB(N_1SetREQProtocol, "_reqprotocol")
SETI(N_1SetREQPort, "_reqport")
SET2(N_1SetContentPolicy, "_policy", "_policydesc")
SET2(N_1SetUsageUserInfo, "_usage_userid", "_usage_username")
SET2(N_1SetUsageDeptInfo, "_usage_deptid", "_usage_deptname")
SET2(N_1SetUsagePositionInfo, "_usage_positionid", "_usage_positionname")
SETI(N_1SetLogging, "_logging")
SETB(N_1SetUsageClientIP, "_usage_clientip")
SETB(N_1SetUsageEtc1, "_usage_etc1")
SETB(N_1SetUsageEtc1Type, "_usage_etc1type")
SETI(N_1SetUnitedFlag, "_united")
SETB(N_1SetCustomUserName, "_custom_username")
SETB(N_1SetCustomDeptCode, "_custom_deptcode")
SETB(N_1SetCustomDeptName, "_custom_deptname")
SETB(N_1SetCustomPositionCode, "_custom_positioncode")
SETB(N_1SetCustomPositionName, "_custom_positionname")
SETB(N_1SetCustomRoleCode, "_custom_rolecode")
SETB(N_1SetCustomRoleName, "_custom_rolename")
SETB(N_1SetCustomExdata, "_custom_exdata")
SETB(N_1SetFSSState, "FSSState")
SETB(N_1SetTraceUserCode, "_tracecode")
/* FSN object */
SETB(N_1SetWriterID, "WriterID")
SETB(N_1SetWriterName, "WriterName")
SETB(N_1SetWdeptID, "WdeptID")
SETB(N_1SetWdeptName, "WdeptName")
SETB(N_1SetOwnerID, "OwnerID")
SETB(N_1SetOwnerName, "OwnerName")
SETB(N_1SetOdeptID, "OdeptID")
SETB(N_1SetOdeptName, "OdeptName")
SETI(N_1SetSecurityLevel, "SecurityLevel")
SETB(N_1SetSecurityLevelStr, "SecurityLevel")
SETB(N_1SetVersion, "Version")
/* FSE object */
SETB(N_1SetSender, "Sender")
SETI(N_1SetOptionView, "OptionView")
SETI(N_1SetOptionPrint, "OptionPrint")
SETI(N_1SetOptionSave, "OptionSave")
SETI(N_1SetOptionSecureSave, "OptionSecureSave")
SETI(N_1SetOptionPrintScreen, "OptionPrintScreen")
SETI(N_1SetOptionCount, "OptionCount")
SETI(N_1SetOptionPcCount, "OptionPcCount")
SETI(N_1SetOptionConfirmMail, "OptionConfirmMail")
SETI(N_1SetOptionConfirmMail4In, "OptionConfirmMail4In")
SETI(N_1SetOptionTransfer, "OptionTransfer")
SETI(N_1SetOptionPeriod, "OptionPeriod")
SETI(N_1SetOptionAuthentication, "OptionAuthentication")
SETB(N_1SetOptionLicenseType, "OptionLicenseType")
SETB(N_1SetOptionStartDate, "OptionStartDate")
SETB(N_1SetOptionEndDate, "OptionEndDate")
SETB(N_1SetOptionStr, "OptionStr")
SETI(N_1SetSenderRight, "SenderRight")
SETB(N_1SetSSOClsid4FSP, "SSOClsid")
SETI(N_1SetSignatureType, "SignatureType")
/* ECO object */
SETB(N_1SetEcoCompanyName, "CompanyName")
SETB(N_1SetEcoLicenseType, "LicenseType")
SETB(N_1SetEcoCreateId, "CreateID")
SETB(N_1SetEcoCreateName, "CreateName")
SETB(N_1SetEcoOwnerId, "OwnerID")
SETB(N_1SetEcoOwnerName, "OwnerName")

static jint set_jstring(E *e, jlong h, const char *k, jstring v)
{
	if (!h)
		return -1;
	const char *s = v ? (*e)->GetStringUTFChars(e, v, NULL) : NULL;
	oset(h, k, s ? s : "");
	if (s)
		(*e)->ReleaseStringUTFChars(e, v, s);
	return 0;
}

JNIEXPORT jint JNICALL J(N_1SetRSUrl)(E *e, T t, jlong h, jstring v)
{
	return set_jstring(e, h, "URL", v);
}

JNIEXPORT jint JNICALL J(N_1SetRSProtocol)(E *e, T t, jlong h, jstring v)
{
	return set_jstring(e, h, "Protocol", v);
}

/* WSD object */
JNIEXPORT jint JNICALL J(N_1SetWsdOption)(E *e, T t, jlong h, jint sync, jbyteArray syncid,
	jint revision, jlong createtime, jbyteArray userid, jbyteArray username)
{
	if (!h)
		return -1;
	seti(h, "bsync", sync);
	setb(e, h, "syncID", syncid);
	seti(h, "revision", revision);
	seti(h, "createTime", (long)createtime);
	setb(e, h, "wrapUserID", userid);
	return setb(e, h, "wrapUserName", username);
}

/* Source and target names arrive as (h, NULL, path). */
JNIEXPORT jint JNICALL J(N_1SetSourceFileName)(E *e, T t, jlong h, jbyteArray dir, jbyteArray path)
{
	return setb(e, h, "_src", path);
}

JNIEXPORT jint JNICALL J(N_1SetTargetFileName)(E *e, T t, jlong h, jbyteArray dir, jbyteArray path)
{
	return setb(e, h, "_tgt", path);
}

/* ---- initialization ---- */

static int init(jlong h)
{
	int r = ready(h);
	if (r == 0)
		oset(h, "_init", "1");
	return r;
}

JNIEXPORT jint JNICALL J(N_1Initialize)(E *e, T t, jlong h)
{
	return init(h);
}

JNIEXPORT jint JNICALL J(N_1InitializeAll)(E *e, T t, jlong h, jint job)
{
	seti(h, "_job", job);
	return init(h);
}

JNIEXPORT jint JNICALL J(N_1InitializeFsn)(E *e, T t, jlong h)
{
	return init(h);
}

JNIEXPORT jint JNICALL J(N_1InitializeData)(E *e, T t, jlong h, jbyteArray data, jint job)
{
	seti(h, "_job", job);
	setb(e, h, "_conf", data);
	return init(h);
}

JNIEXPORT jbyteArray JNICALL J(N_1GetLastErrorStr)(E *e, T t, jlong h)
{
	return jbytes(e, h ? O(h)->err : "invalid object");
}

/* ---- standard packaging and extraction ---- */

JNIEXPORT jint JNICALL J(N_1CreateSecureContainer)(E *e, T t, jlong h)
{
	return package(h, T_STD, NULL, 0);
}

JNIEXPORT jint JNICALL J(N_1CreateSecureContainer2)(E *e, T t, jlong h)
{
	return package(h, T_STD, NULL, 0);
}

/*
 * Part 001's wrapper takes document properties back through SET_DOCINFO (1700); part 002's has
 * GetUserProperty and never gets 1700.
 */
static jint extract_job(E *e, T t, jlong h)
{
	int r = extract(h);
	if (r != 0)
		return r;
	jmethodID m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, t), "GetUserProperty",
		"()Ljava/lang/String;");
	if (m != NULL)
		return 0;
	(*e)->ExceptionClear(e);
	const char *id = oget(h, "ContentID"), *title = oget(h, "_xtitle");
	if (id == NULL || *id == 0 || title == NULL || *title == 0)
		return 0;
	char *doc = xprintf("ContentID@%s\rContentTitle@%s", id, title);
	oset(h, "_docinfo", doc);
	free(doc);
	return 1700;
}

JNIEXPORT jint JNICALL J(N_1ExtractSecureContainer)(E *e, T t, jlong h)
{
	return extract_job(e, t, h);
}

static void usage(E *e, jlong h, int type, jbyteArray user, jbyteArray purpose)
{
	seti(h, "_usage_idtype", type);
	setb(e, h, "_usage_user", user);
	setb(e, h, "_usage_purpose", purpose);
}

JNIEXPORT jint JNICALL J(N_1ExtractSecureContainerSecure)(E *e, T t, jlong h, jint type,
	jbyteArray user, jbyteArray purpose, jbyteArray d1, jbyteArray d2, jbyteArray d3, jbyteArray d4,
	jbyteArray d5)
{
	usage(e, h, type, user, purpose);
	return extract_job(e, t, h);
}

JNIEXPORT jint JNICALL J(N_1ExtractSecureContainerSecure2)(E *e, T t, jlong h, jint type,
	jbyteArray user, jbyteArray purpose, jint flag, jbyteArray d1, jbyteArray d2, jbyteArray d3,
	jbyteArray d4, jbyteArray d5)
{
	usage(e, h, type, user, purpose);
	return extract_job(e, t, h);
}

JNIEXPORT jbyteArray JNICALL J(N_1GetDocInfoValue)(E *e, T t, jlong h)
{
	return jbytes(e, oget(h, "_docinfo"));
}

/* ---- types ---- */

static jint type_of(E *e, jbyteArray path)
{
	char *p = jstr(e, path);
	int r = file_type(p);
	free(p);
	return r;
}

JNIEXPORT jint JNICALL J(N_1isPackaging)(E *e, T t, jbyteArray path)
{
	return type_of(e, path);
}

JNIEXPORT jint JNICALL J(N_1isPackaging2)(E *e, T t, jbyteArray path)
{
	return type_of(e, path);
}

/* 0 when the source exists and is not already a container, else its type code. */
JNIEXPORT jint JNICALL J(N_1isSupportedFile)(E *e, T t, jlong h)
{
	int r = file_type(oget(h, "_src"));
	return r == T_PLAIN || r == T_EMPTY ? 0 : r;
}

/* ---- header readers ---- */

static char *read_header(E *e, jbyteArray path, const char *const *names, int n)
{
	container c;
	if (cont_read_j(e, path, &c) != 0)
		return NULL;
	char *s = names ? header_line(&c.h, names, n) : NULL;
	if (names == NULL) {
		fdel(&c.h, "Key");
		s = header_text(&c.h);
	}
	cont_free(&c);
	return s;
}

JNIEXPORT jbyteArray JNICALL J(N_1GetHeader)(E *e, T t, jbyteArray path)
{
	return give(e, read_header(e, path, HEADER_NAMES, 20));
}

JNIEXPORT jbyteArray JNICALL J(N_1GetHeaderStr)(E *e, T t, jbyteArray path)
{
	return give(e, read_header(e, path, NULL, 0));
}

static const char *const OWNER_NAMES[] = {"OwnerID", "OwnerName", "OdeptID", "OdeptName",
	"WriterID", "WriterName", "WdeptID", "WdeptName", "SecurityLevel"};

JNIEXPORT jbyteArray JNICALL J(N_1GetOwnerInfo)(E *e, T t, jbyteArray path)
{
	return give(e, read_header(e, path, OWNER_NAMES, 9));
}

static void add_quoted(char **s, const char *v, int json)
{
	for (; *v; v++) {
		char b[8] = {*v, 0};
		if (json && (*v == '"' || *v == '\\'))
			snprintf(b, sizeof(b), "\\%c", *v);
		else if (json && (unsigned char)*v < 0x20)
			snprintf(b, sizeof(b), "\\u%04x", *v);
		else if (!json && *v == '<')
			strcpy(b, "&lt;");
		else if (!json && *v == '>')
			strcpy(b, "&gt;");
		else if (!json && *v == '&')
			strcpy(b, "&amp;");
		sbuf_add(s, b);
	}
}

/* XML and JSON render every header field but the key. */
static char *render(E *e, jbyteArray path, int json)
{
	container c;
	if (cont_read_j(e, path, &c) != 0)
		return NULL;
	fdel(&c.h, "Key");
	char *s = xstrdup(json ? "{" : "<?xml version=\"1.0\" encoding=\"UTF-8\"?><header>");
	for (int i = 0; i < c.h.n; i++) {
		sbuf_add(&s, json ? (i ? ",\"" : "\"") : "<");
		sbuf_add(&s, c.h.k[i]);
		sbuf_add(&s, json ? "\":\"" : ">");
		add_quoted(&s, c.h.v[i], json);
		sbuf_add(&s, json ? "\"" : "</");
		if (!json) {
			sbuf_add(&s, c.h.k[i]);
			sbuf_add(&s, ">");
		}
	}
	sbuf_add(&s, json ? "}" : "</header>");
	cont_free(&c);
	return s;
}

JNIEXPORT jbyteArray JNICALL J(N_1GetHeaderXML)(E *e, T t, jlong h, jbyteArray path)
{
	return give(e, render(e, path, 0));
}

JNIEXPORT jbyteArray JNICALL J(N_1GetHeaderJson)(E *e, T t, jbyteArray path)
{
	return give(e, render(e, path, 1));
}

/* ---- names and IDs ---- */

JNIEXPORT jbyteArray JNICALL J(N_1GetTargetFilePathName)(E *e, T t, jlong h)
{
	return jbytes(e, oget(h, "_tgt"));
}

JNIEXPORT jbyteArray JNICALL J(N_1GetTargetFileName)(E *e, T t, jlong h)
{
	const char *p = oget(h, "_tgt"), *s = p ? strrchr(p, '/') : NULL;
	return jbytes(e, s ? s + 1 : p);
}

JNIEXPORT jbyteArray JNICALL J(N_1GetSecureContentID)(E *e, T t, jlong h)
{
	return jbytes(e, oget(h, "ContentID"));
}

JNIEXPORT jbyteArray JNICALL J(N_1GetVersion)(E *e, T t)
{
	return jbytes(e, "f_fcwpkg_jni stand-in 1.0");
}

JNIEXPORT jbyteArray JNICALL J(N_1CreateContentID)(E *e, T t)
{
	return give(e, new_id("CID"));
}

/* ---- part 002: user properties and trace info ---- */

/* Kept as "key:value" entries joined by ","; a repeated key replaces its entry. */
JNIEXPORT jint JNICALL J(N_1SetUserProperty)(E *e, T t, jlong h, jbyteArray key, jbyteArray value)
{
	if (!h)
		return -1;
	char *k = jstr(e, key), *v = jstr(e, value), *all = NULL;
	const char *old = oget(h, "Property");
	size_t kl = strlen(k ? k : "");
	while (old != NULL && *old) {
		const char *end = strchr(old, ',');
		size_t n = end ? (size_t)(end - old) : strlen(old);
		if (!(n > kl && strncmp(old, k, kl) == 0 && old[kl] == ':')) {
			char *entry = strndup(old, n);
			sbuf_add(&all, all ? "," : "");
			sbuf_add(&all, entry);
			free(entry);
		}
		old = end ? end + 1 : NULL;
	}
	char *entry = xprintf("%s%s:%s", all ? "," : "", k ? k : "", v ? v : "");
	sbuf_add(&all, entry);
	oset(h, "Property", all);
	free(entry);
	free(all);
	free(k);
	free(v);
	return 0;
}

/* After an extraction the container's properties, else those set on the object; NULL if none. */
JNIEXPORT jbyteArray JNICALL J(N_1GetUserProperty)(E *e, T t, jlong h)
{
	const char *p = oget(h, "_xprop");
	if (p == NULL)
		p = oget(h, "Property");
	return p && *p ? jbytes(e, p) : NULL;
}

JNIEXPORT jbyteArray JNICALL J(N_1GetTraceInfo)(E *e, T t, jlong h)
{
	return jbytes(e, oget(h, "_trace"));
}

JNIEXPORT jbyteArray JNICALL J(N_1GetTraceInfo2B64)(E *e, T t, jlong h)
{
	const char *v = oget(h, "_trace");
	return v ? give(e, base64((const unsigned char *)v, strlen(v))) : NULL;
}

/* ---- file removal ---- */

static jint remove_named(jlong h, const char *k)
{
	const char *p = oget(h, k);
	if (p == NULL || remove(p) != 0)
		return fail(h, T_MISSING, "cannot remove file: %s", p ? p : "(none)");
	return 0;
}

JNIEXPORT jint JNICALL J(N_1RemoveSourceFile)(E *e, T t, jlong h)
{
	return remove_named(h, "_src");
}

JNIEXPORT jint JNICALL J(N_1RemoveTargetFile)(E *e, T t, jlong h)
{
	return remove_named(h, "_tgt");
}
