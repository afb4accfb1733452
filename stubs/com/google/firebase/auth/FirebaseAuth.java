/*
 * Stand-in for FirebaseAuth: e-mail and password accounts kept by unnamed.AccountStore. Tasks
 * fail with ErrorCodeException and the Firebase "ERROR_..." codes; auth-state listeners are told on
 * registration and on every sign-in or sign-out, on the main looper.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountStore;
import unnamed.AuthResult;
import unnamed.AuthUser;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth instance = new FirebaseAuth();
    private static final List<AuthStateListener> listeners = new ArrayList<>();
    private static AuthUser currentUser;

    public static FirebaseAuth getInstance() {
        // Needs no FirebaseApp, unlike the real getInstance, which throws when the default app is
        // not initialized.
        return instance;
    }

    public AuthUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        try {
            // The task comes back already complete, with the user set and listeners posted; the
            // real FirebaseAuth completes it later, once the server answers.
            return signedIn(AccountStore.signIn(email, password));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** The new user is signed in. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        try {
            return signedIn(AccountStore.create(email, password));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public void signOut() {
        if (currentUser != null) {
            currentUser = null;
            notifyListeners();
        }
    }

    public void addAuthStateListener(AuthStateListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        post(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Signs out and forgets the listeners (tests). */
    public static void reset() {
        currentUser = null;
        synchronized (listeners) {
            listeners.clear();
        }
    }

    private Task<AuthResult> signedIn(AuthUser user) {
        currentUser = user;
        notifyListeners();
        return Tasks.forResult(new AuthResult(user));
    }

    private void notifyListeners() {
        synchronized (listeners) {
            for (AuthStateListener listener : listeners) post(listener);
        }
    }

    private void post(final AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuthStateChanged(FirebaseAuth.this);
            }
        });
    }
}
