// Stand-in for Google Play services' VisibleForTesting annotation, written for this project; it
// is not the library's code. It only documents that a member is wider than needed, for tests.
package com.google.android.gms.common.util;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface VisibleForTesting {
}
