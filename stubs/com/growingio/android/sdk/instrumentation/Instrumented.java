// Stand-in for GrowingIO's @Instrumented marker.
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
