/*
 * Hosts the sign-up fragment. Facebook's answer to the fragment's login request comes back to this
 * activity, which hands the token to the fragment; the LinkedIn web view's result is forwarded to
 * the fragment as it arrives.
 */
package com.obmebex.app.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.androidannotations.annotations.EActivity;

@EActivity
public class SignUpActivity extends AppCompatActivity {

    protected SignUpFragment signUpFragment;

    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment in android.R.id.content,
        // so this finds it and no second copy is added; only a first start builds one.
        signUpFragment = (SignUpFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (signUpFragment == null) {
            signUpFragment = SignUpFragment_.builder().build();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, signUpFragment).commit();
        }

        // Must be set before any onActivityResult, which uses it without a null check.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Only the token string goes to the fragment, which does the server sign-in.
                signUpFragment.sendFbToServer(loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                // A cancel does nothing, while an error shows Facebook's message.
                Toast.makeText(SignUpActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook's answer reaches the registered callback only through this call; afterwards the
        // fragment receives every result too, whatever its request code, and picks out the
        // LinkedIn one.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        signUpFragment.onActivityResult(requestCode, resultCode, data);
    }
}
