/*
 * Receives each new Firebase Cloud Messaging registration token and only writes it to the verbose
 * log under the tag "enviar".
 */
package br.mil.mar.saudenaval;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token){
        Log.v("enviar", token);
    }
}
