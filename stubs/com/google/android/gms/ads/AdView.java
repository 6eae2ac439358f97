// Stand-in for the Google Mobile Ads banner view (not served by any registry here); the app only
// declares a field of this type.
package com.google.android.gms.ads;

public class AdView {
}
