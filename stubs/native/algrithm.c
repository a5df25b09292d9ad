/*
 * Stand-in for the cough SDK's native engine libalgrithm (not served): the JNI functions that
 * com.cyvito.coughsdk.algrithm.CoughJniImpl declares, written from its callers.
 * 16-bit little-endian mono PCM is cut into one-second windows. Each window gives its level in
 * decibels (onDecibel {"db"}) and its features, 40 frames x 32 log-energy bands in dB re full
 * scale, handed to realtimeStreamOutputReceive. The model results given back to
 * realtimeStreamModelDispatch are matched to the waiting windows in order: a window is a cough when
 * the cough probability (row[1]) reaches the configured precision and its loudest frame reaches
 * COUGH_MIN_DB. A cough is saved as <rootPath><time>.wav (when rootPath is set) and reported as
 * onCough {"gender","time","path","level","clientEndTime","clevelEndTime"}; gender compares the
 * window's spectral centroid under the two GMM files (lines "weight mean variance", '#' comments).
 * Errors are reported as onException {"message","stack"}.
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/time.h>

#define SDK_VERSION "luca-1.0.2-1"
#define FRAMES 40
#define BANDS 32
#define COUGH_MIN_DB 50.0 /* dB re one 16-bit step, as reported by onDecibel */
#define QCAP 64           /* windows waiting for model results; the oldest is dropped beyond */
#define SLOTS 8           /* CoughJniImpl instances served at once */
#define GMM_MAX 8

enum { EV_START, EV_COUGH, EV_DECIBEL, EV_EXCEPTION };

typedef struct { int n; double w[GMM_MAX], mu[GMM_MAX], var[GMM_MAX]; } Gmm;

typedef struct {
    long long t0; /* ms of the first sample */
    float feat[FRAMES][BANDS];
    double peak_db, centroid;
    int peak_frame;
    short *pcm;
} Window;

typedef struct {
    jweak owner;
    jobject listener;
    int sr, started;
    float precision;
    char root[1024];
    Gmm fem, male;
    short *acc;
    int nacc;
    long long acc_t0;
    Window *q[QCAP];
    int qhead, qn;
    double last_db;
} Stream;

/* What a call has to tell Java, sent after the lock is released. */
typedef struct { int n, cap, *kind; char **json; float *feat; int nwin; } Out;

static Stream *slots[SLOTS];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static long long now_ms(void) {
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return (long long)tv.tv_sec * 1000 + tv.tv_usec / 1000;
}

static void out_event(Out *o, int kind, const char *json) {
    if (o->n == o->cap) {
        o->cap = o->cap ? o->cap * 2 : 8;
        o->kind = realloc(o->kind, o->cap * sizeof(int));
        o->json = realloc(o->json, o->cap * sizeof(char *));
    }
    o->kind[o->n] = kind;
    o->json[o->n++] = json ? strdup(json) : NULL;
}

static void json_str(char *dst, size_t size, const char *s) { /* quoted, escaped */
    size_t j = 0;
    dst[j++] = '"';
    for (; *s && j + 8 < size; s++) {
        unsigned char c = (unsigned char)*s;
        if (c == '"' || c == '\\') { dst[j++] = '\\'; dst[j++] = c; }
        else if (c < 0x20) j += snprintf(dst + j, size - j, "\\u%04x", c);
        else dst[j++] = c;
    }
    dst[j++] = '"';
    dst[j] = 0;
}

static void out_error(Out *o, const char *where, const char *message) {
    char m[1200], json[1500];
    json_str(m, sizeof m, message);
    snprintf(json, sizeof json, "{\"message\":%s,\"stack\":\"algrithm.%s\"}", m, where);
    out_event(o, EV_EXCEPTION, json);
}

static double level_db(double mean_square) { return mean_square >= 1.0 ? 10.0 * log10(mean_square) : 0.0; }

static void free_window(Window *w) { if (w) { free(w->pcm); free(w); } }

static void clear_stream(Stream *s) {
    for (; s->qn > 0; s->qn--, s->qhead = (s->qhead + 1) % QCAP) free_window(s->q[s->qhead]);
    s->qhead = 0;
    s->nacc = 0;
    s->started = 0;
}

static void free_stream(JNIEnv *env, Stream *s) {
    clear_stream(s);
    (*env)->DeleteWeakGlobalRef(env, s->owner);
    if (s->listener) (*env)->DeleteGlobalRef(env, s->listener);
    free(s->acc);
    free(s);
}

static Stream *stream_of(JNIEnv *env, jobject thiz, int create) {
    for (int i = 0; i < SLOTS; i++)
        if (slots[i] && (*env)->IsSameObject(env, slots[i]->owner, thiz)) return slots[i];
    if (!create) return NULL;
    for (int i = 0; i < SLOTS; i++) {
        if (slots[i] && !(*env)->IsSameObject(env, slots[i]->owner, NULL)) continue;
        if (slots[i]) free_stream(env, slots[i]); /* its CoughJniImpl was collected */
        Stream *s = calloc(1, sizeof *s);
        s->owner = (*env)->NewWeakGlobalRef(env, thiz);
        s->sr = 16000;
        s->precision = 0.95f;
        s->acc = malloc(s->sr * sizeof(short));
        return slots[i] = s;
    }
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), "algrithm: too many open streams");
    return NULL;
}

/* Features, level and centroid of one window of s->sr samples; queued for the model. */
static void complete_window(Stream *s, const short *x, long long t0, Out *o) {
    int fl = s->sr / FRAMES, bins = fl / 2;
    double *cs = malloc(fl * sizeof(double)), *sn = malloc(fl * sizeof(double));
    for (int n = 0; n < fl; n++) { cs[n] = cos(2 * M_PI * n / fl); sn[n] = sin(2 * M_PI * n / fl); }
    Window *w = calloc(1, sizeof *w);
    w->pcm = malloc(s->sr * sizeof(short));
    memcpy(w->pcm, x, s->sr * sizeof(short));
    w->t0 = t0;
    double total = 0, num = 0, den = 0;
    for (int f = 0; f < FRAMES; f++) {
        const short *fr = x + f * fl;
        double ms = 0, band[BANDS] = {0};
        for (int n = 0; n < fl; n++) ms += (double)fr[n] * fr[n];
        total += ms;
        double fdb = level_db(ms / fl);
        if (fdb > w->peak_db) { w->peak_db = fdb; w->peak_frame = f; }
        for (int k = 0; k < bins; k++) { /* one-sided power spectrum, scaled so bands sum to the mean square */
            double re = 0, im = 0;
            for (int n = 0; n < fl; n++) { int i = (int)((long)k * n % fl); re += fr[n] * cs[i]; im -= fr[n] * sn[i]; }
            band[k * BANDS / bins] += 2 * (re * re + im * im) / ((double)fl * fl) / (32768.0 * 32768.0);
        }
        for (int b = 0; b < BANDS; b++) {
            w->feat[f][b] = (float)(10.0 * log10(band[b] + 1e-10));
            num += band[b] * (b + 0.5) * s->sr / 2 / BANDS;
            den += band[b];
        }
    }
    free(cs);
    free(sn);
    w->centroid = den > 0 ? num / den : 0;
    s->last_db = level_db(total / s->sr);
    if (s->qn == QCAP) { free_window(s->q[s->qhead]); s->qhead = (s->qhead + 1) % QCAP; s->qn--; }
    s->q[(s->qhead + s->qn++) % QCAP] = w;
    char json[64];
    snprintf(json, sizeof json, "{\"db\":\"%.2f\"}", s->last_db);
    out_event(o, EV_DECIBEL, json);
    o->feat = realloc(o->feat, (size_t)(o->nwin + 1) * FRAMES * BANDS * sizeof(float));
    memcpy(o->feat + (size_t)o->nwin++ * FRAMES * BANDS, w->feat, sizeof w->feat);
}

static void feed(Stream *s, const short *x, int n, long long t, Out *o) {
    if (!s->started) { s->started = 1; out_event(o, EV_START, NULL); }
    for (int i = 0; i < n; i++) {
        if (s->nacc == 0) s->acc_t0 = t + (long long)i * 1000 / s->sr;
        s->acc[s->nacc++] = x[i];
        if (s->nacc == s->sr) { complete_window(s, s->acc, s->acc_t0, o); s->nacc = 0; }
    }
}

/* A file is a whole recording: its last part window is padded with silence. */
static void flush(Stream *s, Out *o) {
    if (s->nacc == 0) return;
    memset(s->acc + s->nacc, 0, (s->sr - s->nacc) * sizeof(short));
    complete_window(s, s->acc, s->acc_t0, o);
    s->nacc = 0;
}

static unsigned rd16(const unsigned char *p) { return p[0] | p[1] << 8; }
static unsigned rd32(const unsigned char *p) { return rd16(p) | rd16(p + 2) << 16; }

static unsigned char *read_file(const char *path, long *len) {
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    fseek(f, 0, SEEK_END);
    *len = ftell(f);
    fseek(f, 0, SEEK_SET);
    unsigned char *b = malloc(*len > 0 ? *len : 1);
    if (fread(b, 1, *len, f) != (size_t)*len) { free(b); b = NULL; }
    fclose(f);
    return b;
}

/* 16-bit PCM WAV (any channel count and rate) as mono samples at rate sr; NULL with err set. */
static short *read_wav(const char *path, int sr, int *count, char *err, size_t errsize) {
    long len;
    unsigned char *b = read_file(path, &len);
    if (!b) { snprintf(err, errsize, "cannot read %s", path); return NULL; }
    int channels = 0, rate = 0, bits = 0;
    const unsigned char *data = NULL;
    long dlen = 0;
    if (len >= 12 && !memcmp(b, "RIFF", 4) && !memcmp(b + 8, "WAVE", 4)) {
        for (long p = 12; p + 8 <= len;) {
            long size = rd32(b + p + 4);
            if (size > len - p - 8) size = len - p - 8;
            if (!memcmp(b + p, "fmt ", 4) && size >= 16) {
                channels = rd16(b + p + 10);
                rate = rd32(b + p + 12);
                bits = rd16(b + p + 22);
            } else if (!memcmp(b + p, "data", 4)) {
                data = b + p + 8;
                dlen = size;
            }
            p += 8 + size + (size & 1);
        }
    }
    if (!data || channels < 1 || rate < 1 || bits != 16) {
        snprintf(err, errsize, "not a 16-bit PCM WAV file: %s", path);
        free(b);
        return NULL;
    }
    long frames = dlen / (2 * channels);
    long n = frames * sr / rate;
    short *x = malloc((n > 0 ? n : 1) * sizeof(short));
    for (long i = 0; i < n; i++) {
        const unsigned char *f = data + (i * rate / sr) * 2 * channels;
        long sum = 0;
        for (int c = 0; c < channels; c++) sum += (short)rd16(f + 2 * c);
        x[i] = (short)(sum / channels);
    }
    free(b);
    *count = (int)n;
    return x;
}

static int write_wav(const char *path, const short *x, int n, int sr) {
    FILE *f = fopen(path, "wb");
    if (!f) return 0;
    unsigned char h[44] = "RIFF----WAVEfmt ";
    unsigned v[] = {36 + 2 * n, 16, 1 | 1 << 16, sr, sr * 2, 2 | 16 << 16};
    int at[] = {4, 16, 20, 24, 28, 32};
    for (int i = 0; i < 6; i++) for (int k = 0; k < 4; k++) h[at[i] + k] = v[i] >> 8 * k & 0xff;
    memcpy(h + 36, "data", 4);
    for (int k = 0; k < 4; k++) h[40 + k] = (unsigned)(2 * n) >> 8 * k & 0xff;
    int ok = fwrite(h, 1, 44, f) == 44;
    for (int i = 0; i < n && ok; i++) { unsigned char s[2] = {x[i] & 0xff, (x[i] >> 8) & 0xff}; ok = fwrite(s, 1, 2, f) == 2; }
    return fclose(f) == 0 && ok;
}

static int load_gmm(const char *path, Gmm *g) {
    g->n = 0;
    FILE *f = fopen(path, "r");
    if (!f) return 0;
    char line[256];
    while (fgets(line, sizeof line, f) && g->n < GMM_MAX) {
        double w, mu, var;
        if (line[0] != '#' && sscanf(line, "%lf %lf %lf", &w, &mu, &var) == 3 && w > 0 && var > 0) {
            g->w[g->n] = w; g->mu[g->n] = mu; g->var[g->n++] = var;
        }
    }
    fclose(f);
    return g->n > 0;
}

static double gmm_likelihood(const Gmm *g, double x) {
    double p = 0;
    for (int i = 0; i < g->n; i++)
        p += g->w[i] * exp(-(x - g->mu[i]) * (x - g->mu[i]) / (2 * g->var[i])) / sqrt(2 * M_PI * g->var[i]);
    return p;
}

static void cough(Stream *s, Window *w, float p, Out *o) {
    long long t = w->t0 + (long long)w->peak_frame * 1000 / FRAMES;
    char path[1100], gender[32] = "", json[512];
    if (s->root[0]) {
        snprintf(path, sizeof path, "%s%lld.wav", s->root, t);
        if (!write_wav(path, w->pcm, s->sr, s->sr)) out_error(o, "realtimeStreamModelDispatch", "cannot write cough clip");
    }
    if (s->fem.n && s->male.n)
        snprintf(gender, sizeof gender, "\"gender\":\"%s\",",
                 gmm_likelihood(&s->fem, w->centroid) >= gmm_likelihood(&s->male, w->centroid) ? "f" : "m");
    snprintf(json, sizeof json,
             "{%s\"time\":%lld,\"path\":\"%lld\",\"level\":\"%.4f\",\"clientEndTime\":\"%lld\",\"clevelEndTime\":\"%lld\"}",
             gender, t, t, p, w->t0 + 1000, now_ms());
    out_event(o, EV_COUGH, json);
}

/* Sends what the call produced: listener events in order, then one batch of feature windows. */
static void emit(JNIEnv *env, jobject thiz, jobject listener, Out *o) {
    static const char *names[] = {"onCoughStart", "onCough", "onDecibel", "onException"};
    for (int i = 0; i < o->n; i++) {
        if (listener && !(*env)->ExceptionCheck(env)) {
            jclass c = (*env)->GetObjectClass(env, listener);
            int start = o->kind[i] == EV_START;
            jmethodID m = (*env)->GetMethodID(env, c, names[o->kind[i]], start ? "()V" : "(Ljava/lang/String;)V");
            jstring js = start ? NULL : (*env)->NewStringUTF(env, o->json[i]);
            if (m && start) (*env)->CallVoidMethod(env, listener, m);
            else if (m) (*env)->CallVoidMethod(env, listener, m, js);
            if (js) (*env)->DeleteLocalRef(env, js);
            (*env)->DeleteLocalRef(env, c);
        }
        free(o->json[i]);
    }
    if (o->nwin && !(*env)->ExceptionCheck(env)) {
        jclass list = (*env)->FindClass(env, "java/util/ArrayList");
        jmethodID init = (*env)->GetMethodID(env, list, "<init>", "(I)V");
        jmethodID add = (*env)->GetMethodID(env, list, "add", "(Ljava/lang/Object;)Z");
        jobject outer = (*env)->NewObject(env, list, init, o->nwin);
        for (int w = 0; w < o->nwin; w++) {
            jobject inner = (*env)->NewObject(env, list, init, FRAMES);
            for (int f = 0; f < FRAMES; f++) {
                jfloatArray row = (*env)->NewFloatArray(env, BANDS);
                (*env)->SetFloatArrayRegion(env, row, 0, BANDS, o->feat + ((size_t)w * FRAMES + f) * BANDS);
                (*env)->CallBooleanMethod(env, inner, add, row);
                (*env)->DeleteLocalRef(env, row);
            }
            (*env)->CallBooleanMethod(env, outer, add, inner);
            (*env)->DeleteLocalRef(env, inner);
        }
        jclass c = (*env)->GetObjectClass(env, thiz);
        jmethodID receive = (*env)->GetMethodID(env, c, "realtimeStreamOutputReceive", "(Ljava/util/ArrayList;)V");
        if (receive) (*env)->CallVoidMethod(env, thiz, receive, outer);
        (*env)->DeleteLocalRef(env, c);
        (*env)->DeleteLocalRef(env, outer);
        (*env)->DeleteLocalRef(env, list);
    }
    free(o->kind);
    free(o->json);
    free(o->feat);
    if (listener) (*env)->DeleteLocalRef(env, listener);
}

/* Every call runs between begin (lock, find the stream) and end (unlock, emit). */
#define BEGIN(create)                                   \
    Out o = {0};                                        \
    pthread_mutex_lock(&lock);                          \
    Stream *s = stream_of(env, thiz, create);
#define END                                                                                  \
    jobject l = s && s->listener ? (*env)->NewLocalRef(env, s->listener) : NULL;             \
    pthread_mutex_unlock(&lock);                                                             \
    emit(env, thiz, l, &o);

static void get_str(JNIEnv *env, jobject obj, const char *field, char *dst, size_t size) {
    jclass c = (*env)->GetObjectClass(env, obj);
    jfieldID id = (*env)->GetFieldID(env, c, field, "Ljava/lang/String;");
    jstring v = id ? (*env)->GetObjectField(env, obj, id) : NULL;
    dst[0] = 0;
    if (v) {
        const char *u = (*env)->GetStringUTFChars(env, v, NULL);
        snprintf(dst, size, "%s", u);
        (*env)->ReleaseStringUTFChars(env, v, u);
    }
    (*env)->ExceptionClear(env);
}

#define JNI(ret, name) JNIEXPORT ret JNICALL Java_com_cyvito_coughsdk_algrithm_CoughJniImpl_##name

JNIEXPORT jstring JNICALL Java_com_cyvito_coughsdk_algrithm_CoughJniImpl_00024Companion_getSdkVersion(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, SDK_VERSION);
}

JNI(jstring, stringFromJNI)(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "algrithm stand-in " SDK_VERSION);
}

JNI(void, initConfigure)(JNIEnv *env, jobject thiz, jobject options) {
    char fem[1024], male[1024];
    jclass c = (*env)->GetObjectClass(env, options);
    jfieldID fp = (*env)->GetFieldID(env, c, "precision", "F"), fs = (*env)->GetFieldID(env, c, "sampleRate", "I");
    (*env)->ExceptionClear(env);
    get_str(env, options, "filePathFemales", fem, sizeof fem);
    get_str(env, options, "filePathMales", male, sizeof male);
    BEGIN(1)
    if (s) {
        get_str(env, options, "rootPath", s->root, sizeof s->root);
        if (fp) s->precision = (*env)->GetFloatField(env, options, fp);
        int sr = fs ? (*env)->GetIntField(env, options, fs) : 16000;
        if (sr >= 8000 && sr <= 48000 && sr % (2 * FRAMES) == 0 && sr != s->sr) {
            s->sr = sr;
            s->acc = realloc(s->acc, sr * sizeof(short));
            clear_stream(s);
        } else if (sr != s->sr) out_error(&o, "initConfigure", "unsupported sample rate");
        if ((fem[0] || male[0]) && !(load_gmm(fem, &s->fem) & load_gmm(male, &s->male)))
            out_error(&o, "initConfigure", "cannot read the GMM files");
    }
    END
}

JNI(void, realtimeStreamInit)(JNIEnv *env, jobject thiz) {
    BEGIN(1)
    if (s) clear_stream(s);
    END
}

JNI(void, initCoreUsageWavFile)(JNIEnv *env, jobject thiz) {
    Java_com_cyvito_coughsdk_algrithm_CoughJniImpl_realtimeStreamInit(env, thiz);
}

JNI(void, realtimeStreamUpdate)(JNIEnv *env, jobject thiz, jlong ts, jbyteArray buffer, jbyte first, jbyte second, jbyte third) {
    jsize len = (*env)->GetArrayLength(env, buffer);
    jbyte *b = (*env)->GetByteArrayElements(env, buffer, NULL);
    BEGIN(1)
    if (s) {
        if (len < 3 || b[0] != first || b[1] != second || b[2] != third) {
            out_error(&o, "realtimeStreamUpdate", "frame header does not match the frame buffer");
        } else {
            short *x = malloc((len / 2 + 1) * sizeof(short));
            for (int i = 0; i < len / 2; i++) x[i] = (short)rd16((unsigned char *)b + 2 * i);
            /* the frame is stamped after its read ends: it started its length earlier */
            feed(s, x, len / 2, ts - (long long)(len / 2) * 1000 / s->sr, &o);
            free(x);
        }
    }
    END
    (*env)->ReleaseByteArrayElements(env, buffer, b, JNI_ABORT);
}

static const char *utf(JNIEnv *env, jstring js) { return js ? (*env)->GetStringUTFChars(env, js, NULL) : NULL; }

JNI(jbyteArray, realtimeStreamFileBuffer)(JNIEnv *env, jobject thiz, jstring fileName) {
    const char *name = utf(env, fileName);
    char err[1200];
    int n = 0;
    jbyteArray result = NULL;
    BEGIN(1)
    short *x = s && name ? read_wav(name, s->sr, &n, err, sizeof err) : NULL;
    if (!x) out_error(&o, "realtimeStreamFileBuffer", s && name ? err : "no file name");
    END
    if (x && !(*env)->ExceptionCheck(env)) {
        unsigned char *bytes = malloc(2 * (size_t)n + 1);
        for (int i = 0; i < n; i++) { bytes[2 * i] = x[i] & 0xff; bytes[2 * i + 1] = (x[i] >> 8) & 0xff; }
        result = (*env)->NewByteArray(env, 2 * n);
        (*env)->SetByteArrayRegion(env, result, 0, 2 * n, (jbyte *)bytes);
        free(bytes);
    }
    free(x);
    if (name) (*env)->ReleaseStringUTFChars(env, fileName, name);
    return result;
}

/* Feeds a whole recording from its start (WAV, or raw PCM at the stream's rate). */
static void feed_file(JNIEnv *env, jobject thiz, jlong ts, jstring fileName, int wav, const char *where) {
    const char *name = utf(env, fileName);
    char err[1200] = "no file name";
    BEGIN(1)
    if (s) {
        int n = 0;
        short *x = NULL;
        if (name && wav) {
            x = read_wav(name, s->sr, &n, err, sizeof err);
        } else if (name) {
            long len;
            unsigned char *b = read_file(name, &len);
            snprintf(err, sizeof err, "cannot read %s", name);
            if (b) {
                x = malloc((len / 2 + 1) * sizeof(short));
                for (n = 0; n < len / 2; n++) x[n] = (short)rd16(b + 2 * n);
                free(b);
            }
        }
        if (x) {
            s->nacc = 0;
            feed(s, x, n, ts, &o);
            flush(s, &o);
            free(x);
        } else {
            out_error(&o, where, err);
        }
    }
    END
    if (name) (*env)->ReleaseStringUTFChars(env, fileName, name);
}

JNI(void, realtimeStreamFileUpdate)(JNIEnv *env, jobject thiz, jlong ts, jstring fileName) {
    feed_file(env, thiz, ts, fileName, 1, "realtimeStreamFileUpdate");
}

JNI(void, decodePCM)(JNIEnv *env, jobject thiz, jstring pcmPath) {
    feed_file(env, thiz, now_ms(), pcmPath, 0, "decodePCM");
}

JNI(void, realtimeStreamModelDispatch)(JNIEnv *env, jobject thiz, jobjectArray results) {
    jsize rows = results ? (*env)->GetArrayLength(env, results) : 0;
    BEGIN(0)
    for (jsize r = 0; s && r < rows && s->qn > 0; r++) {
        Window *w = s->q[s->qhead];
        s->qhead = (s->qhead + 1) % QCAP;
        s->qn--;
        jfloatArray row = (*env)->GetObjectArrayElement(env, results, r);
        jsize len = row ? (*env)->GetArrayLength(env, row) : 0;
        float v[2] = {0, 0};
        if (len > 0) (*env)->GetFloatArrayRegion(env, row, len >= 2 ? 1 : 0, 1, v + 1);
        if (v[1] >= s->precision && w->peak_db >= COUGH_MIN_DB) cough(s, w, v[1], &o);
        free_window(w);
        if (row) (*env)->DeleteLocalRef(env, row);
    }
    END
}

JNI(void, realtimeStreamClose)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    for (int i = 0; i < SLOTS; i++)
        if (slots[i] && (*env)->IsSameObject(env, slots[i]->owner, thiz)) { free_stream(env, slots[i]); slots[i] = NULL; }
    pthread_mutex_unlock(&lock);
}

/* Test of the event callbacks: start, then the last level. */
JNI(void, usageEventCallbackThread)(JNIEnv *env, jobject thiz) {
    char json[64];
    BEGIN(1)
    out_event(&o, EV_START, NULL);
    snprintf(json, sizeof json, "{\"db\":\"%.2f\"}", s ? s->last_db : 0.0);
    out_event(&o, EV_DECIBEL, json);
    END
}

JNI(void, setEventListener)(JNIEnv *env, jobject thiz, jobject listener) {
    pthread_mutex_lock(&lock);
    Stream *s = stream_of(env, thiz, 1);
    if (s) {
        if (s->listener) (*env)->DeleteGlobalRef(env, s->listener);
        s->listener = listener ? (*env)->NewGlobalRef(env, listener) : NULL;
    }
    pthread_mutex_unlock(&lock);
}
