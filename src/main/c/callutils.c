/*
 * The native side of fw.lib.calllib.CallUtils: calls methods, reads and writes fields, creates
 * objects and tests types by name and JNI signature, whatever the member's access. Class names
 * come in slash form. Arguments are unboxed by the signature's parameter types (callers pass
 * Integer, Float, Boolean, objects and arrays) and primitive results are boxed; void gives null.
 * The has* checks answer false for a missing member or class and leave no pending error. An
 * exception thrown by the called code stays pending, so it reaches the Java caller as it is.
 */
#include <jni.h>
#include <string.h>

/* One parameter or return type of a signature: its letter ('L' for any object or array). */
static char typeAt(const char **p) {
    const char *s = *p;
    char c = *s;
    while (*s == '[') s++;
    if (*s == 'L') {
        while (*s && *s != ';') s++;
    }
    if (*s) s++;
    *p = s;
    return c == '[' ? 'L' : c;
}

static char returnType(const char *sig) {
    const char *r = strchr(sig, ')');
    return r ? r[1] == '[' ? 'L' : r[1] : 'V';
}

/* Throws IllegalArgumentException unless the argument is of the box class a parameter needs. */
static int boxedAs(JNIEnv *env, jobject arg, jclass cls) {
    if ((*env)->IsInstanceOf(env, arg, cls)) return 1;
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), "argument does not match the signature");
    return 0;
}

static jvalue unboxAs(JNIEnv *env, char type, jobject arg) {
    jvalue v;
    jclass number;
    memset(&v, 0, sizeof v);
    if (type == 'L') {
        v.l = arg;
        return v;
    }
    if (arg == NULL) return v;
    if (type == 'Z') {
        jclass cls = (*env)->FindClass(env, "java/lang/Boolean");
        if (boxedAs(env, arg, cls)) v.z = (*env)->CallBooleanMethod(env, arg, (*env)->GetMethodID(env, cls, "booleanValue", "()Z"));
        return v;
    }
    if (type == 'C') {
        jclass cls = (*env)->FindClass(env, "java/lang/Character");
        if (boxedAs(env, arg, cls)) v.c = (*env)->CallCharMethod(env, arg, (*env)->GetMethodID(env, cls, "charValue", "()C"));
        return v;
    }
    number = (*env)->FindClass(env, "java/lang/Number");
    if (!boxedAs(env, arg, number)) return v;
    switch (type) {
        case 'B': v.b = (*env)->CallByteMethod(env, arg, (*env)->GetMethodID(env, number, "byteValue", "()B")); break;
        case 'S': v.s = (*env)->CallShortMethod(env, arg, (*env)->GetMethodID(env, number, "shortValue", "()S")); break;
        case 'I': v.i = (*env)->CallIntMethod(env, arg, (*env)->GetMethodID(env, number, "intValue", "()I")); break;
        case 'J': v.j = (*env)->CallLongMethod(env, arg, (*env)->GetMethodID(env, number, "longValue", "()J")); break;
        case 'F': v.f = (*env)->CallFloatMethod(env, arg, (*env)->GetMethodID(env, number, "floatValue", "()F")); break;
        case 'D': v.d = (*env)->CallDoubleMethod(env, arg, (*env)->GetMethodID(env, number, "doubleValue", "()D")); break;
    }
    return v;
}

static jobject box(JNIEnv *env, char type, jvalue v) {
    const char *cls;
    const char *sig;
    switch (type) {
        case 'L': return v.l;
        case 'Z': cls = "java/lang/Boolean"; sig = "(Z)Ljava/lang/Boolean;"; break;
        case 'B': cls = "java/lang/Byte"; sig = "(B)Ljava/lang/Byte;"; break;
        case 'C': cls = "java/lang/Character"; sig = "(C)Ljava/lang/Character;"; break;
        case 'S': cls = "java/lang/Short"; sig = "(S)Ljava/lang/Short;"; break;
        case 'I': cls = "java/lang/Integer"; sig = "(I)Ljava/lang/Integer;"; break;
        case 'J': cls = "java/lang/Long"; sig = "(J)Ljava/lang/Long;"; break;
        case 'F': cls = "java/lang/Float"; sig = "(F)Ljava/lang/Float;"; break;
        case 'D': cls = "java/lang/Double"; sig = "(D)Ljava/lang/Double;"; break;
        default: return NULL;
    }
    jclass c = (*env)->FindClass(env, cls);
    return (*env)->CallStaticObjectMethodA(env, c, (*env)->GetStaticMethodID(env, c, "valueOf", sig), &v);
}

/* Fills values from the boxed arguments by the signature's parameter types; gives the count. */
static int unboxArgs(JNIEnv *env, const char *sig, jobjectArray args, jvalue *values, int max) {
    const char *p = strchr(sig, '(');
    int n = 0;
    int given = args ? (*env)->GetArrayLength(env, args) : 0;
    if (!p) return 0;
    p++;
    while (*p && *p != ')' && n < max) {
        char type = typeAt(&p);
        jobject arg = n < given ? (*env)->GetObjectArrayElement(env, args, n) : NULL;
        values[n++] = unboxAs(env, type, arg);
        if ((*env)->ExceptionCheck(env)) break;
    }
    return n;
}

#define MAX_ARGS 32

/*
 * A member or class that is not there is reported the way Java's reflection reports it, as an
 * exception (NoSuchMethodException, NoSuchFieldException, ClassNotFoundException), in place of
 * the error JNI leaves pending.
 */
static void missing(JNIEnv *env, const char *exception, const char *name) {
    (*env)->ExceptionClear(env);
    (*env)->ThrowNew(env, (*env)->FindClass(env, exception), name);
}

static jobject invoke(JNIEnv *env, jobject object, jclass cls, jstring name, jstring signature, jobjectArray args) {
    const char *n = (*env)->GetStringUTFChars(env, name, NULL);
    const char *sig = (*env)->GetStringUTFChars(env, signature, NULL);
    jmethodID id = object ? (*env)->GetMethodID(env, cls, n, sig) : (*env)->GetStaticMethodID(env, cls, n, sig);
    jvalue values[MAX_ARGS];
    jvalue result;
    char type = returnType(sig);
    memset(&result, 0, sizeof result);
    if (!id) missing(env, "java/lang/NoSuchMethodException", n);
    if (id) {
        unboxArgs(env, sig, args, values, MAX_ARGS);
        if ((*env)->ExceptionCheck(env)) id = NULL;
    }
    if (id && object) {
        switch (type) {
            case 'V': (*env)->CallVoidMethodA(env, object, id, values); break;
            case 'Z': result.z = (*env)->CallBooleanMethodA(env, object, id, values); break;
            case 'B': result.b = (*env)->CallByteMethodA(env, object, id, values); break;
            case 'C': result.c = (*env)->CallCharMethodA(env, object, id, values); break;
            case 'S': result.s = (*env)->CallShortMethodA(env, object, id, values); break;
            case 'I': result.i = (*env)->CallIntMethodA(env, object, id, values); break;
            case 'J': result.j = (*env)->CallLongMethodA(env, object, id, values); break;
            case 'F': result.f = (*env)->CallFloatMethodA(env, object, id, values); break;
            case 'D': result.d = (*env)->CallDoubleMethodA(env, object, id, values); break;
            default: result.l = (*env)->CallObjectMethodA(env, object, id, values); break;
        }
    } else if (id) {
        switch (type) {
            case 'V': (*env)->CallStaticVoidMethodA(env, cls, id, values); break;
            case 'Z': result.z = (*env)->CallStaticBooleanMethodA(env, cls, id, values); break;
            case 'B': result.b = (*env)->CallStaticByteMethodA(env, cls, id, values); break;
            case 'C': result.c = (*env)->CallStaticCharMethodA(env, cls, id, values); break;
            case 'S': result.s = (*env)->CallStaticShortMethodA(env, cls, id, values); break;
            case 'I': result.i = (*env)->CallStaticIntMethodA(env, cls, id, values); break;
            case 'J': result.j = (*env)->CallStaticLongMethodA(env, cls, id, values); break;
            case 'F': result.f = (*env)->CallStaticFloatMethodA(env, cls, id, values); break;
            case 'D': result.d = (*env)->CallStaticDoubleMethodA(env, cls, id, values); break;
            default: result.l = (*env)->CallStaticObjectMethodA(env, cls, id, values); break;
        }
    }
    (*env)->ReleaseStringUTFChars(env, name, n);
    (*env)->ReleaseStringUTFChars(env, signature, sig);
    if (!id || type == 'V' || (*env)->ExceptionCheck(env)) return NULL;
    return box(env, type, result);
}

static jclass findClass(JNIEnv *env, jstring target) {
    const char *t = (*env)->GetStringUTFChars(env, target, NULL);
    jclass cls = (*env)->FindClass(env, t);
    if (!cls) missing(env, "java/lang/ClassNotFoundException", t);
    (*env)->ReleaseStringUTFChars(env, target, t);
    return cls;
}

static jobject readField(JNIEnv *env, jobject object, jclass cls, jstring field, jstring signature) {
    const char *f = (*env)->GetStringUTFChars(env, field, NULL);
    const char *sig = (*env)->GetStringUTFChars(env, signature, NULL);
    jfieldID id = object ? (*env)->GetFieldID(env, cls, f, sig) : (*env)->GetStaticFieldID(env, cls, f, sig);
    char type = sig[0] == '[' ? 'L' : sig[0];
    jvalue v;
    memset(&v, 0, sizeof v);
    if (!id) missing(env, "java/lang/NoSuchFieldException", f);
    if (id && object) {
        switch (type) {
            case 'Z': v.z = (*env)->GetBooleanField(env, object, id); break;
            case 'B': v.b = (*env)->GetByteField(env, object, id); break;
            case 'C': v.c = (*env)->GetCharField(env, object, id); break;
            case 'S': v.s = (*env)->GetShortField(env, object, id); break;
            case 'I': v.i = (*env)->GetIntField(env, object, id); break;
            case 'J': v.j = (*env)->GetLongField(env, object, id); break;
            case 'F': v.f = (*env)->GetFloatField(env, object, id); break;
            case 'D': v.d = (*env)->GetDoubleField(env, object, id); break;
            default: v.l = (*env)->GetObjectField(env, object, id); break;
        }
    } else if (id) {
        switch (type) {
            case 'Z': v.z = (*env)->GetStaticBooleanField(env, cls, id); break;
            case 'B': v.b = (*env)->GetStaticByteField(env, cls, id); break;
            case 'C': v.c = (*env)->GetStaticCharField(env, cls, id); break;
            case 'S': v.s = (*env)->GetStaticShortField(env, cls, id); break;
            case 'I': v.i = (*env)->GetStaticIntField(env, cls, id); break;
            case 'J': v.j = (*env)->GetStaticLongField(env, cls, id); break;
            case 'F': v.f = (*env)->GetStaticFloatField(env, cls, id); break;
            case 'D': v.d = (*env)->GetStaticDoubleField(env, cls, id); break;
            default: v.l = (*env)->GetStaticObjectField(env, cls, id); break;
        }
    }
    (*env)->ReleaseStringUTFChars(env, field, f);
    (*env)->ReleaseStringUTFChars(env, signature, sig);
    return id ? box(env, type, v) : NULL;
}

static void writeField(JNIEnv *env, jobject object, jclass cls, jstring field, jstring signature, jobject value) {
    const char *f = (*env)->GetStringUTFChars(env, field, NULL);
    const char *sig = (*env)->GetStringUTFChars(env, signature, NULL);
    jfieldID id = object ? (*env)->GetFieldID(env, cls, f, sig) : (*env)->GetStaticFieldID(env, cls, f, sig);
    char type = sig[0] == '[' ? 'L' : sig[0];
    jvalue v;
    memset(&v, 0, sizeof v);
    if (!id) missing(env, "java/lang/NoSuchFieldException", f);
    else v = unboxAs(env, type, value);
    if (id && !(*env)->ExceptionCheck(env) && object) {
        switch (type) {
            case 'Z': (*env)->SetBooleanField(env, object, id, v.z); break;
            case 'B': (*env)->SetByteField(env, object, id, v.b); break;
            case 'C': (*env)->SetCharField(env, object, id, v.c); break;
            case 'S': (*env)->SetShortField(env, object, id, v.s); break;
            case 'I': (*env)->SetIntField(env, object, id, v.i); break;
            case 'J': (*env)->SetLongField(env, object, id, v.j); break;
            case 'F': (*env)->SetFloatField(env, object, id, v.f); break;
            case 'D': (*env)->SetDoubleField(env, object, id, v.d); break;
            default: (*env)->SetObjectField(env, object, id, v.l); break;
        }
    } else if (id && !(*env)->ExceptionCheck(env)) {
        switch (type) {
            case 'Z': (*env)->SetStaticBooleanField(env, cls, id, v.z); break;
            case 'B': (*env)->SetStaticByteField(env, cls, id, v.b); break;
            case 'C': (*env)->SetStaticCharField(env, cls, id, v.c); break;
            case 'S': (*env)->SetStaticShortField(env, cls, id, v.s); break;
            case 'I': (*env)->SetStaticIntField(env, cls, id, v.i); break;
            case 'J': (*env)->SetStaticLongField(env, cls, id, v.j); break;
            case 'F': (*env)->SetStaticFloatField(env, cls, id, v.f); break;
            case 'D': (*env)->SetStaticDoubleField(env, cls, id, v.d); break;
            default: (*env)->SetStaticObjectField(env, cls, id, v.l); break;
        }
    }
    (*env)->ReleaseStringUTFChars(env, field, f);
    (*env)->ReleaseStringUTFChars(env, signature, sig);
}

static jobject construct(JNIEnv *env, jclass cls, jstring signature, jobjectArray args) {
    const char *sig = (*env)->GetStringUTFChars(env, signature, NULL);
    jmethodID id = (*env)->GetMethodID(env, cls, "<init>", sig);
    jvalue values[MAX_ARGS];
    jobject result = NULL;
    if (!id) missing(env, "java/lang/NoSuchMethodException", "<init>");
    if (id) {
        unboxArgs(env, sig, args, values, MAX_ARGS);
        if (!(*env)->ExceptionCheck(env)) result = (*env)->NewObjectA(env, cls, id, values);
    }
    (*env)->ReleaseStringUTFChars(env, signature, sig);
    return result;
}

/* True when the member exists; a missing one leaves no pending error. */
static jboolean found(JNIEnv *env, jboolean exists) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return JNI_FALSE;
    }
    return exists;
}

static jboolean hasMember(JNIEnv *env, jclass cls, jstring name, jstring signature, int isStatic, int isMethod) {
    const char *n;
    const char *sig;
    jboolean exists;
    if (!cls) return found(env, JNI_FALSE);
    n = (*env)->GetStringUTFChars(env, name, NULL);
    sig = (*env)->GetStringUTFChars(env, signature, NULL);
    if (isMethod) {
        exists = (isStatic ? (void *) (*env)->GetStaticMethodID(env, cls, n, sig) : (void *) (*env)->GetMethodID(env, cls, n, sig)) != NULL;
    } else {
        exists = (isStatic ? (void *) (*env)->GetStaticFieldID(env, cls, n, sig) : (void *) (*env)->GetFieldID(env, cls, n, sig)) != NULL;
    }
    (*env)->ReleaseStringUTFChars(env, name, n);
    (*env)->ReleaseStringUTFChars(env, signature, sig);
    return found(env, exists);
}

JNIEXPORT jobject JNICALL Java_fw_lib_calllib_CallUtils_callMethod(JNIEnv *env, jclass self, jobject object, jstring name, jstring signature, jobjectArray args) {
    return invoke(env, object, (*env)->GetObjectClass(env, object), name, signature, args);
}

JNIEXPORT jobject JNICALL Java_fw_lib_calllib_CallUtils_callStaticMethod(JNIEnv *env, jclass self, jstring target, jstring name, jstring signature, jobjectArray args) {
    jclass cls = findClass(env, target);
    return cls ? invoke(env, NULL, cls, name, signature, args) : NULL;
}

JNIEXPORT jobject JNICALL Java_fw_lib_calllib_CallUtils_callStaticMethod2(JNIEnv *env, jclass self, jclass target, jstring name, jstring signature, jobjectArray args) {
    return invoke(env, NULL, target, name, signature, args);
}

JNIEXPORT void JNICALL Java_fw_lib_calllib_CallUtils_setField(JNIEnv *env, jclass self, jobject object, jstring field, jstring signature, jobject value) {
    writeField(env, object, (*env)->GetObjectClass(env, object), field, signature, value);
}

JNIEXPORT jobject JNICALL Java_fw_lib_calllib_CallUtils_getField(JNIEnv *env, jclass self, jobject object, jstring field, jstring signature) {
    return readField(env, object, (*env)->GetObjectClass(env, object), field, signature);
}

JNIEXPORT void JNICALL Java_fw_lib_calllib_CallUtils_setStaticField(JNIEnv *env, jclass self, jstring target, jstring field, jstring signature, jobject value) {
    jclass cls = findClass(env, target);
    if (cls) writeField(env, NULL, cls, field, signature, value);
}

JNIEXPORT jobject JNICALL Java_fw_lib_calllib_CallUtils_getStaticField(JNIEnv *env, jclass self, jstring target, jstring field, jstring signature) {
    jclass cls = findClass(env, target);
    return cls ? readField(env, NULL, cls, field, signature) : NULL;
}

JNIEXPORT void JNICALL Java_fw_lib_calllib_CallUtils_setStaticField2(JNIEnv *env, jclass self, jclass target, jstring field, jstring signature, jobject value) {
    writeField(env, NULL, target, field, signature, value);
}

JNIEXPORT jobject JNICALL Java_fw_lib_calllib_CallUtils_getStaticField2(JNIEnv *env, jclass self, jclass target, jstring field, jstring signature) {
    return readField(env, NULL, target, field, signature);
}

JNIEXPORT jboolean JNICALL Java_fw_lib_calllib_CallUtils_isInstanceOf__Ljava_lang_Object_2Ljava_lang_String_2(JNIEnv *env, jclass self, jobject object, jstring target) {
    jclass cls = findClass(env, target);
    return cls ? (*env)->IsInstanceOf(env, object, cls) : found(env, JNI_FALSE);
}

JNIEXPORT jboolean JNICALL Java_fw_lib_calllib_CallUtils_isInstanceOf__Ljava_lang_Class_2Ljava_lang_String_2(JNIEnv *env, jclass self, jclass object, jstring target) {
    jclass cls = findClass(env, target);
    return cls ? (*env)->IsAssignableFrom(env, object, cls) : found(env, JNI_FALSE);
}

JNIEXPORT jobject JNICALL Java_fw_lib_calllib_CallUtils_newInstance(JNIEnv *env, jclass self, jstring target, jstring signature, jobjectArray args) {
    jclass cls = findClass(env, target);
    return cls ? construct(env, cls, signature, args) : NULL;
}

JNIEXPORT jobject JNICALL Java_fw_lib_calllib_CallUtils_newInstance2(JNIEnv *env, jclass self, jclass target, jstring signature, jobjectArray args) {
    return construct(env, target, signature, args);
}

JNIEXPORT jboolean JNICALL Java_fw_lib_calllib_CallUtils_hasMethod(JNIEnv *env, jclass self, jobject object, jstring name, jstring signature) {
    return hasMember(env, (*env)->GetObjectClass(env, object), name, signature, 0, 1);
}

JNIEXPORT jboolean JNICALL Java_fw_lib_calllib_CallUtils_hasStaticMethod(JNIEnv *env, jclass self, jstring target, jstring name, jstring signature) {
    return hasMember(env, findClass(env, target), name, signature, 1, 1);
}

JNIEXPORT jboolean JNICALL Java_fw_lib_calllib_CallUtils_hasStaticMethod2(JNIEnv *env, jclass self, jclass target, jstring name, jstring signature) {
    return hasMember(env, target, name, signature, 1, 1);
}

JNIEXPORT jboolean JNICALL Java_fw_lib_calllib_CallUtils_hasField(JNIEnv *env, jclass self, jobject object, jstring field, jstring signature) {
    return hasMember(env, (*env)->GetObjectClass(env, object), field, signature, 0, 0);
}

JNIEXPORT jboolean JNICALL Java_fw_lib_calllib_CallUtils_hasStaticField(JNIEnv *env, jclass self, jstring target, jstring field, jstring signature) {
    return hasMember(env, findClass(env, target), field, signature, 1, 0);
}

JNIEXPORT jboolean JNICALL Java_fw_lib_calllib_CallUtils_hasStaticField2(JNIEnv *env, jclass self, jclass target, jstring field, jstring signature) {
    return hasMember(env, target, field, signature, 1, 0);
}
