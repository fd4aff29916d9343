/*
 * STAND-IN for the maker's native library "Control" (libControl.so), which is not in the
 * repository. It implements, as JNI functions of com.norvalia.library.repace.Externer, only the
 * entry points the app calls, with a small lactate-threshold model computed from the arguments:
 * no tables of canned answers. Entry points the app never calls (getFatCalories, getExercise,
 * getOTADataList) are left out.
 *
 * Model (speeds in km/h):
 * - protocol 1 starts at 3.6 km/h and adds 1.4 per stage; protocols 2 and 3 start at 6.0 and
 *   8.4 km/h and add 1.8 per stage (the summary screen shows the same increments).
 * - blood lactate is estimated from the muscle-oxygen drop of a stage against the rest baseline:
 *   lactate = 1.0 + 8.0 * drop, drop = (baseline - current) / baseline, never below the previous
 *   stage's estimate.
 * - onset is the speed where the estimated lactate reaches 2 mmol/L, threshold where it reaches
 *   4 mmol/L (linear between the two last stages); the test goes on while lactate is below 4.
 *
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *        stubs/native/control.c -o <dir>/libControl.so (-lm), then -Djava.library.path=<dir>.
 */
#include <jni.h>
#include <math.h>

#define ONSET_MMOL 2.0
#define THRESHOLD_MMOL 4.0

static double start_speed(int protocol) {
    if (protocol == 3) return 8.4;
    if (protocol == 2) return 6.0;
    return 3.6;
}

static double speed_increase(int protocol) {
    return protocol == 2 || protocol == 3 ? 1.8 : 1.4;
}

/* Speed of a 1-based stage. */
static double stage_speed(int protocol, int stage) {
    if (stage < 1) stage = 1;
    return start_speed(protocol) + (stage - 1) * speed_increase(protocol);
}

static double clamp(double v, double lo, double hi) {
    return v < lo ? lo : (v > hi ? hi : v);
}

static double round1(double v) {
    return floor(v * 10.0 + 0.5) / 10.0;
}

/* Speed where the line through (s0, l0) and (s1, l1) reaches level, kept within [lo, s1]. */
static double speed_at(double s0, double l0, double s1, double l1, double level, double lo) {
    if (l1 <= l0) return l1 >= level ? s0 : s1;
    return clamp(s0 + (level - l0) * (s1 - s0) / (l1 - l0), lo, s1);
}

static jobject new_object(JNIEnv *env, const char *name, jclass *out) {
    jclass cls = (*env)->FindClass(env, name);
    if (cls == NULL) return NULL;
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "()V");
    if (ctor == NULL) return NULL;
    *out = cls;
    return (*env)->NewObject(env, cls, ctor);
}

static void set_double(JNIEnv *env, jclass cls, jobject obj, const char *field, double v) {
    (*env)->SetDoubleField(env, obj, (*env)->GetFieldID(env, cls, field, "D"), v);
}

static void set_int(JNIEnv *env, jclass cls, jobject obj, const char *field, int v) {
    (*env)->SetIntField(env, obj, (*env)->GetFieldID(env, cls, field, "I"), v);
}

/* Mean fat share of the energy over a lactate line: high at low lactate, low near 4 mmol/L. */
static double fat_share(JNIEnv *env, jdoubleArray line) {
    jsize n = line == NULL ? 0 : (*env)->GetArrayLength(env, line);
    if (n == 0) return 0.5;
    jdouble *v = (*env)->GetDoubleArrayElements(env, line, NULL);
    double sum = 0;
    for (jsize i = 0; i < n; i++) sum += clamp((THRESHOLD_MMOL - v[i]) / 3.0, 0.1, 0.9);
    (*env)->ReleaseDoubleArrayElements(env, line, v, JNI_ABORT);
    return sum / n;
}

/* Protocol from the user's type (1 general, 2 runner, 3 other sport), age and weekly training:
 * distance (km a session), number (sessions a week), time (hours a session). */
JNIEXPORT jobject JNICALL Java_com_norvalia_library_repace_Externer_getProtocol(
        JNIEnv *env, jclass clazz, jint userType, jint age, jint distance, jint number, jdouble time) {
    double weeklyKm = (double) distance * number;
    double weeklyHours = time * number;
    int protocol = 1;
    if (userType != 1 || weeklyKm >= 10 || weeklyHours >= 3) protocol = 2;
    if (protocol == 2 && weeklyKm >= 40 && age < 50) protocol = 3;
    jclass cls;
    jobject p = new_object(env, "com/norvalia/library/repace/data/LTProtocol", &cls);
    if (p == NULL) return NULL;
    set_int(env, cls, p, "protocol", protocol);
    set_double(env, cls, p, "startSpeed", start_speed(protocol));
    set_int(env, cls, p, "heartRate", 220 - age);
    return p;
}

/* Analysis at the end of a stage: stage number, protocol, the previous stage's lactate (-1 when
 * none), the rest and the stage average SmO2; the raw sensor blocks are not needed. */
JNIEXPORT jobject JNICALL Java_com_norvalia_library_repace_Externer_getAnalysis(
        JNIEnv *env, jclass clazz, jint stage, jint protocol, jdouble prevLactate,
        jdouble baseline, jdouble current, jobject raw) {
    double drop = baseline > 0 ? (baseline - current) / baseline : 0;
    double prev = prevLactate < 0 ? 1.0 : prevLactate;
    double lactate = fmax(prev, 1.0 + 8.0 * clamp(drop, 0, 1));
    double s1 = stage_speed(protocol, stage);
    double s0 = stage > 1 ? stage_speed(protocol, stage - 1) : 0;
    double lo = start_speed(protocol);
    jclass cls;
    jobject a = new_object(env, "com/norvalia/library/repace/data/LTAnalysis", &cls);
    if (a == NULL) return NULL;
    (*env)->SetBooleanField(env, a, (*env)->GetFieldID(env, cls, "isNext", "Z"),
                            lactate < THRESHOLD_MMOL ? JNI_TRUE : JNI_FALSE);
    set_double(env, cls, a, "lactate", round1(lactate));
    set_double(env, cls, a, "speed", stage_speed(protocol, stage + 1));
    set_double(env, cls, a, "onset", round1(speed_at(s0, prev, s1, lactate, ONSET_MMOL, lo)));
    set_double(env, cls, a, "threshold", round1(speed_at(s0, prev, s1, lactate, THRESHOLD_MMOL, lo)));
    return a;
}

/* Onset under protocol 2 from the lactates of the stages so far: the speed at 2 mmol/L. */
JNIEXPORT jdouble JNICALL Java_com_norvalia_library_repace_Externer_get2mmol(
        JNIEnv *env, jclass clazz, jdoubleArray lactates) {
    jsize n = lactates == NULL ? 0 : (*env)->GetArrayLength(env, lactates);
    if (n == 0) return 0;
    jdouble *l = (*env)->GetDoubleArrayElements(env, lactates, NULL);
    double onset = stage_speed(2, n);
    for (jsize i = 0; i < n; i++) {
        if (l[i] >= ONSET_MMOL) {
            double l0 = i > 0 ? l[i - 1] : 1.0;
            double s0 = i > 0 ? stage_speed(2, i) : 0;
            onset = speed_at(s0, l0, stage_speed(2, i + 1), l[i], ONSET_MMOL, start_speed(2));
            break;
        }
    }
    (*env)->ReleaseDoubleArrayElements(env, lactates, l, JNI_ABORT);
    return round1(onset);
}

/* A test stopped by the user during a stage: the last finished stage gives the threshold, half
 * a step below it the onset. */
JNIEXPORT jobject JNICALL Java_com_norvalia_library_repace_Externer_getLtStopPrescription(
        JNIEnv *env, jclass clazz, jint stage, jint protocol) {
    double threshold = stage_speed(protocol, stage > 1 ? stage - 1 : 1);
    jclass cls;
    jobject s = new_object(env, "com/norvalia/library/repace/data/LTStopSpeed", &cls);
    if (s == NULL) return NULL;
    set_double(env, cls, s, "threshold", round1(threshold));
    set_double(env, cls, s, "onset", round1(fmax(start_speed(protocol), threshold - speed_increase(protocol) / 2)));
    return s;
}

/* The onset as displayed: one decimal. */
JNIEXPORT jdouble JNICALL Java_com_norvalia_library_repace_Externer_convertOnset(
        JNIEnv *env, jclass clazz, jdouble onset) {
    return round1(onset);
}

/* Training purposes the onset allows: 1 recovery ability (always), 2 weight loss from one step
 * above the protocol's start, 3 maximal aerobic performance from 8 km/h. */
JNIEXPORT jintArray JNICALL Java_com_norvalia_library_repace_Externer_getPurpose(
        JNIEnv *env, jclass clazz, jint protocol, jdouble onset) {
    jint codes[3];
    jsize n = 0;
    codes[n++] = 1;
    if (onset >= start_speed(protocol) + speed_increase(protocol)) codes[n++] = 2;
    if (onset >= 8.0) codes[n++] = 3;
    jintArray out = (*env)->NewIntArray(env, n);
    if (out != NULL) (*env)->SetIntArrayRegion(env, out, 0, n, codes);
    return out;
}

/* Fat kcal over a run: about 1 kcal per kg and km, times the fat share of the lactate line;
 * totalTime in minutes, sex 2 (female) burns a little more fat. */
JNIEXPORT jint JNICALL Java_com_norvalia_library_repace_Externer_getFatWithSpeedCalories(
        JNIEnv *env, jclass clazz, jdoubleArray lactateLine, jint sex, jint weight,
        jdouble totalTime, jdouble averageSpeed) {
    double kcal = weight * averageSpeed * totalTime / 60.0;
    double share = fat_share(env, lactateLine) * (sex == 2 ? 1.05 : 1.0);
    return (jint) floor(kcal * share + 0.5);
}

/* Fat kcal at a steady speed (km/h) for time minutes: the fat share falls as speed rises. */
JNIEXPORT jint JNICALL Java_com_norvalia_library_repace_Externer_getTotalFatCalories(
        JNIEnv *env, jclass clazz, jdouble speed, jfloat time, jint weight) {
    double kcal = weight * speed * time / 60.0;
    return (jint) floor(kcal * clamp(0.7 - 0.04 * speed, 0.1, 0.7) + 0.5);
}

/* Fat ratio of a run in percent, as the result screen asks for it (ExerciseDetailViewModel):
 * fat kcal out of total kcal, 0 with no calories; speed (km/h) and time (minutes) scale nothing. */
JNIEXPORT jdouble JNICALL Java_com_norvalia_library_repace_Externer_getFatConsumptionRate(
        JNIEnv *env, jclass clazz, jdouble fatCalories, jdouble totalCalories, jdouble speed, jdouble time) {
    if (totalCalories <= 0) return 0;
    return clamp(fatCalories * 100.0 / totalCalories, 0, 100);
}

/* The exercise plan from the LT result: four low-intensity weeks below the onset speed, then four
 * polarized weeks at the threshold speed (or just above the onset when no threshold is known).
 * Trained users (protocols 2 and 3) get longer sessions; women one session less a week. */
JNIEXPORT jobject JNICALL Java_com_norvalia_library_repace_Externer_getPrescription(
        JNIEnv *env, jclass clazz, jint protocol, jint gender, jdouble onset, jdouble threshold) {
    int minutes = protocol == 1 ? 30 : 40;
    jclass cls;
    jobject p = new_object(env, "com/norvalia/library/repace/data/LTPrescription", &cls);
    if (p == NULL) return NULL;
    set_double(env, cls, p, "speed", round1(onset * 0.9));
    set_int(env, cls, p, "time", gender == 2 ? 2 : 3);
    set_int(env, cls, p, "min", minutes);
    set_int(env, cls, p, "week", 1);
    set_int(env, cls, p, "endWeek", 4);
    set_int(env, cls, p, "polarizedWeek", 5);
    set_int(env, cls, p, "polarizedEndWeek", 8);
    set_double(env, cls, p, "polarizedSpeed", round1(threshold > 0 ? threshold : onset * 1.1));
    set_int(env, cls, p, "polarizedMin", minutes - 10);
    return p;
}

/* One recommended session as sections: a warm-up below the onset, then intervals at the
 * threshold speed each followed by a rest (time 0, speed 0), then a cool-down. */
JNIEXPORT jobject JNICALL Java_com_norvalia_library_repace_Externer_getPrescriptionTable(
        JNIEnv *env, jclass clazz, jint protocol, jint gender, jdouble onset, jdouble threshold) {
    jclass listCls = (*env)->FindClass(env, "java/util/ArrayList");
    jobject list = (*env)->NewObject(env, listCls, (*env)->GetMethodID(env, listCls, "<init>", "()V"));
    jmethodID add = (*env)->GetMethodID(env, listCls, "add", "(Ljava/lang/Object;)Z");
    double fast = threshold > 0 ? threshold : onset * 1.1;
    int intervals = protocol == 1 ? 3 : 4;
    int n = 0;
    double speeds[16];
    int times[16];
    speeds[n] = round1(onset * 0.8); times[n++] = 10;
    for (int i = 0; i < intervals; i++) {
        speeds[n] = round1(fast); times[n++] = gender == 2 ? 3 : 4;
        speeds[n] = 0.0; times[n++] = 0;
    }
    speeds[n] = round1(onset * 0.7); times[n++] = 5;
    for (int i = 0; i < n; i++) {
        jclass cls;
        jobject t = new_object(env, "com/norvalia/library/repace/data/LTTraining", &cls);
        if (t == NULL) return NULL;
        set_int(env, cls, t, "section", i + 1);
        set_int(env, cls, t, "time", times[i]);
        set_double(env, cls, t, "speed", speeds[i]);
        (*env)->CallBooleanMethod(env, list, add, t);
    }
    return list;
}
