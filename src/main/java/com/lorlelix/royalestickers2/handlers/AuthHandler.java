/*
 * Gets a backend access token in steps. It signs in to Firebase, anonymously if there is no
 * current user, fetches a fresh Firebase ID token and then exchanges that token with the backend
 * through Retrofit. The chain starts in the constructor, and the listener hears of each step:
 * onFirebaseAuthComplete once the Firebase token is stored, then onLaravelAuthComplete with the
 * access token. setAuthListener needs to be called before the Firebase token task completes,
 * because both callbacks call the listener directly. Failed backend calls go through
 * TryTokenAgain, which keeps a shared attempt counter.
 */
package com.lorlelix.royalestickers2.handlers;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.lorlelix.royalestickers2.models.LaravelResponseAuth;
import com.lorlelix.royalestickers2.services.StickerPackService;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AuthHandler {
    /**
     * Both tokens stay empty strings until their step succeeds, and other classes read them
     * directly.
     */
    public String TokenLaravel = "";
    public String TokenFirebase = "";
    private final FirebaseAuth mAuth;
    /**
     * Never reset, so across the life of this object there are at most 5 retries, which makes 6
     * backend requests in all.
     */
    private int LaravelNumberIntentsAPI = 0;
    private AuthHandlerListener listener = null;

    public AuthHandler(FirebaseAuth mAuth) {
        this.mAuth = mAuth;
        firebaseAuth();
    }

    private void getFirebaseToken(FirebaseUser user) {

        // Passing true forces a token refresh instead of returning a cached token.
        user.getIdToken(true).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                GetTokenResult result = task.getResult();
                TokenFirebase = Objects.requireNonNull(result).getToken();
                listener.onFirebaseAuthComplete();
                getLaravelToken();
            } else {
                Log.d("AUTHFIREBASE", "Error getting tiktoken: ");
            }
        });
    }

    private void getLaravelToken() {

        // A new Retrofit client is built on each attempt, including every retry.
        StickerPackService stickerPackService = new Retrofit.Builder()
                .baseUrl("https://api.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(StickerPackService.class);
        Call<LaravelResponseAuth> call = stickerPackService.LoginFirebase(TokenFirebase);

        call.enqueue(new Callback<LaravelResponseAuth>() {
            @Override
            public void onResponse(@NonNull Call<LaravelResponseAuth> call, @NonNull Response<LaravelResponseAuth> response) {
                // If status's numbers aren't between 200..300
                if (!response.isSuccessful()) {
                    Log.i("AUTHFIREBASE", "Error" + response.code());
                } else {
                    LaravelResponseAuth laravelResponseAuth = response.body();
                    // If something goes wrong with the api, reattempt to get the token, a maximum of 5 times.
                    if (laravelResponseAuth != null) {
                        TokenLaravel = laravelResponseAuth.access_token;
                        listener.onLaravelAuthComplete(TokenLaravel);

                        // Returning here is the only way out that skips the retry below.
                        return;
                    } else {
                        Log.e("AUTHFIREBASE", "Error. Try number: " + LaravelNumberIntentsAPI);
                    }
                }
                // Reached when the status is not 2xx or the body is null.
                TryTokenAgain();
            }

            @Override
            public void onFailure(@NonNull Call<LaravelResponseAuth> call, @NonNull Throwable t) {
                Log.e("AUTHFIREBASE", "Error: " + t.getMessage());
                TryTokenAgain();
            }
        });
    }

    public void TryTokenAgain() {
        // Trace: with the counter at 0 through 4 it increments and requests again; once it reaches
        // 5, the next failure only logs and the chain stops.
        if (LaravelNumberIntentsAPI < 5) {
            LaravelNumberIntentsAPI++;
            getLaravelToken();
        } else {
            Log.e("AUTHFIREBASE", "5 failed attemps to get token laravel");
        }
    }

    public void firebaseAuth() {
        FirebaseUser user = mAuth.getCurrentUser();
        if (user == null) {
            // If anonymous sign-in fails, the chain ends here with nothing logged and no listener
            // call.
            mAuth.signInAnonymously().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    getFirebaseToken(mAuth.getCurrentUser());
                }
            });
        } else {
            getFirebaseToken(user);
        }
    }

    public void setAuthListener(AuthHandlerListener listener) {
        this.listener = listener;
    }


    public interface AuthHandlerListener {
        void onFirebaseAuthComplete();

        void onLaravelAuthComplete(String laravelToken);
    }
}
