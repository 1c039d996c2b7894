package com.lorlelix.royalestickers2;

import com.facebook.drawee.backends.pipeline.Fresco;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * Application class for RoyaleStickers v3.1.0
 * Handles Fresco initialization optimized for Android 8.0 Oreo compatibility
 */
public class RoyaleStickersApplication extends Application {
    
    /**
     * Tag shared by every log line from this class, including the crash handler.
     */
    private static final String TAG = "RoyaleStickersApp";
    
    // Static flag to ensure Fresco is initialized only once
    private static boolean sFrescoInitialized = false;
    
    @Override
    public void onCreate() {
        // super.onCreate runs first, so Fresco is set up before any activity can load images.
        super.onCreate();
        
        // Initialize Fresco with Android 8.0 compatibility optimizations
        initializeFrescoSafely();
        
        // Set global uncaught exception handler
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous handler is captured before being replaced and is called at the end. This
        // keeps the platform's normal crash handling instead of letting the app swallow the
        // exception.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e(TAG, "Uncaught exception in thread " + thread.getName(), throwable);
                // These are fixed strings, not read from the installed package, so they have to be
                // edited by hand to stay accurate.
                Log.e(TAG, "App version: 3.1.0");
                Log.e(TAG, "Build type: release");
                Log.e(TAG, "SDK version: " + Build.VERSION.SDK_INT);
                Log.e(TAG, "Device: " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
                
                // Log the exception details for debugging
                Log.e(TAG, "Exception type: " + throwable.getClass().getSimpleName());
                Log.e(TAG, "Exception message: " + throwable.getMessage());
                
                // Call the default handler to ensure proper crash handling
                if (defaultHandler != null) {
                    // If there was no previous handler, the exception is only logged.
                    defaultHandler.uncaughtException(thread, throwable);
                }
            }
        });
        
        Log.d(TAG, "RoyaleStickersApplication initialized successfully");
    }
    
    /**
     * Initialize Fresco safely with Android 8.0 compatibility
     */
    private void initializeFrescoSafely() {
        // Guards against a second initialization within the same process. The flag is only set
        // after a successful call, so a failed attempt is retried on the next call.
        if (sFrescoInitialized) {
            Log.d(TAG, "Fresco ya estaba inicializado");
            return;
        }
        
        // Any exception from the custom configuration falls through to the default initialization
        // below.
        try {
            ImagePipelineConfig.Builder frescoConfig = ImagePipelineConfig.newBuilder(this)
                    .setDownsampleEnabled(true);
            
            // Android 8.0 specific optimizations
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Applied only on Android 8.0 (API 26) and above.
                frescoConfig.setImageTranscoderType(ImageTranscoderType.NATIVE_TRANSCODER);
            }
            
            frescoConfig.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
            
            // Initialize Fresco with the configured settings
            Fresco.initialize(this, frescoConfig.build());
            sFrescoInitialized = true;
            
            Log.d(TAG, "Fresco initialized successfully with optimized config for SDK " + Build.VERSION.SDK_INT);
            
        } catch (Exception e) {
            // Fresco is initialized again with defaults, so the app still gets an image pipeline
            // when the custom setup throws.
            Log.e(TAG, "Error initializing Fresco with custom config, falling back to default", e);
            
            try {
                // Fallback: Initialize with default configuration
                Fresco.initialize(this);
                sFrescoInitialized = true;
                Log.d(TAG, "Fresco initialized with default config");
                
            } catch (Exception fallbackException) {
                // The flag stays false, so isFrescoInitialized reports the failure to callers.
                Log.e(TAG, "Critical: Could not initialize Fresco", fallbackException);
                // Don't set sFrescoInitialized = true if initialization completely failed
            }
        }
    }
    
    /**
     * Check if Fresco is properly initialized
     * @return true if Fresco is initialized
     */
    public static boolean isFrescoInitialized() {
        // Returns true only after one of the two initialize calls has finished without throwing.
        return sFrescoInitialized;
    }
}
