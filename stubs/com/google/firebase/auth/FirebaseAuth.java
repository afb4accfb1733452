/*
 * Stand-in for FirebaseAuth: e-mail and password accounts kept by unnamed.AccountStore. Tasks
 * fail with ErrorCodeException and the Firebase "ERROR_..." codes; auth-state listeners are told on
 * registration and on every sign-in or sign-out, on the main looper. The one-letter members keep
 * the only spelling the app calls them by.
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

    /** AuthStateListener */
    public interface a {
        void a(FirebaseAuth auth);
    }

    private static final FirebaseAuth instance = new FirebaseAuth();
    private static final List<a> listeners = new ArrayList<>();
    private static AuthUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public AuthUser getCurrentUser() {
        return currentUser;
    }

    /** signInWithEmailAndPassword */
    public Task<AuthResult> a(String email, String password) {
        try {
            return signedIn(AccountStore.signIn(email, password));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** createUserWithEmailAndPassword: the new user is signed in. */
    public Task<AuthResult> b(String email, String password) {
        try {
            return signedIn(AccountStore.create(email, password));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** signOut */
    public void c() {
        if (currentUser != null) {
            currentUser = null;
            notifyListeners();
        }
    }

    /** addAuthStateListener */
    public void a(a listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        post(listener);
    }

    public void removeAuthStateListener(a listener) {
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
            for (a listener : listeners) post(listener);
        }
    }

    private void post(final a listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(FirebaseAuth.this);
            }
        });
    }
}
