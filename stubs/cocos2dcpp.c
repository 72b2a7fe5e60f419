/*
 * Stand-in for the game's native library (libcocos2dcpp): it implements the three native methods
 * of AppActivity and prints one line per call, the call's name and argument, through Java's
 * System.out.
 */
#include <jni.h>

static void print(JNIEnv *env, const char *line)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jclass printStream = (*env)->GetObjectClass(env, out);
	jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_videoDidFinish(JNIEnv *env, jclass clazz, jboolean isRewarded)
{
	print(env, isRewarded ? "videoDidFinish true" : "videoDidFinish false");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_embeddedAdMovieWillStart(JNIEnv *env, jclass clazz)
{
	print(env, "embeddedAdMovieWillStart");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_embeddedAdMovieDidFinish(JNIEnv *env, jclass clazz)
{
	print(env, "embeddedAdMovieDidFinish");
}
