// Stand-in for Google Mobile Ads' InitializationStatus: handed to the initialisation listener; the app reads nothing from it.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
