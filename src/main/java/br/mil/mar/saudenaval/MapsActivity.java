package br.mil.mar.saudenaval;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.RemoteCallException;

import api.ApiClient;

import apicall.LifecycleHost;
import apicall.TaskApiCallBuilder;

import appcompat.AlertDialogBuilder;
import appcompat.AlertParams;

import binder.BaseProxy;

import callbacks.DialogClickListener;
import callbacks.LocationSuccessListener;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.maps.model.LatLng;

import compat.PermissionHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import listeners.PhotoClickListener;

import location.FusedLocationClient;

import mapcore.MapHandle;

import mapdelegate.MapDelegateProxy;

import mapmodel.MarkerSettings;
import mapmodel.PolylineSettings;

import maps.BitmapDescriptors;
import maps.CameraUpdates;
import maps.MapReadyCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import polyline.ParcelCodec;
import polyline.PolylineDelegate;
import polyline.PolylineDelegateProxy;
import polyline.PolylineDelegateStub;

import remote.RemoteCall;

import support.ActionBarHelper;

import tasks.SuccessCompletionListener;
import tasks.TaskImpl;
import tasks.TaskOnStopCallback;
import tasks.TaskRunners;

/**
 * Draws a route from the user to the unit chosen by "position", with a marker at each end.
 */
public class MapsActivity extends FragmentActivity implements MapReadyCallback {
    public static final int DEFAULT_FLAG = 0;
    public Integer position;
    public double userLat;
    public double userLng;
    public double destLat;
    public double destLng;
    public String unidadeName;
    public String caption;
    public FusedLocationClient locationClient;
    public Integer permissionRequestCode = 0;
    public List<LatLng> routePoints;
    public ArrayList encodedPolylines;

    @Override
    public void onCreate(Bundle sis) {
        super.onCreate(sis);
        setContentView(R.layout.activity_maps);
        // When coarse location is already granted, this starts location updates before the
        // destination is read.
        checkLocationPermission();
        // Index into localizacao.json; a missing extra selects the first entry.
        position = getIntent().getIntExtra("position", 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new PhotoClickListener(this, 9));

        try{
            AssetManager gerenciador = getAssets();
            InputStream stream = gerenciador.open("localizacao.json");
            int tamanho = stream.available();
            byte[] buffer = new byte[tamanho];
            stream.read(buffer);
            stream.close();
            String json = new String(buffer);
            try {
                JSONArray jsonArray = new JSONArray(json);


                    // An out-of-range index throws JSONException, which is caught, leaving destLat
                    // and destLng at 0.0 and unidadeName null.
                    JSONObject jsonObject = jsonArray.getJSONObject(position);
                    destLat = jsonObject.getDouble("lat");
                    // The longitude key is "long".
                    destLng = jsonObject.getDouble("long");
                    unidadeName = jsonObject.getString("unidade");


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException err){err.printStackTrace();}


    }

    @Override
    public void onMapReady(MapHandle p) {
        p.getUiSettings().setZoomControlsEnabled(true);
        // Without fine or coarse permission the method returns here, so no route, camera move or
        // markers appear.
        if (PermissionHelper.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 && PermissionHelper.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        } else {
            // enables the my-location layer through the map's binder delegate
            try {
                BaseProxy mapDelegate = (MapDelegateProxy) p.delegate;
                Parcel data = mapDelegate.obtainData();
                int codecFlag = ParcelCodec.FLAG;
                // The value 1 is the enabled flag sent with the call.
                data.writeInt(1);
                mapDelegate.transactVoid(22, data);
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        }
        p.getUiSettings().setMyLocationButtonEnabled(true);
        routePoints = new ArrayList<>();
        List<LatLng> decodedPoints = new ArrayList<>();
        // encodedPolylines must be assigned before the map is ready; as a null field it throws
        // here.
        for (int i = 0; i < encodedPolylines.size(); i++) {
            // decodes one encoded polyline string into coordinates
            String encoded = (String) encodedPolylines.get(i);
            int len = encoded.length();
            List<LatLng> path = new ArrayList<>();
            // lat and lng restart at 0 for each string, so every string begins from absolute
            // coordinates; later points are deltas from the previous one.
            int index = 0;
            int lat = 0;
            int lng = 0;
            // A truncated string throws StringIndexOutOfBoundsException.
            while (index < len) {
                int result = 1;
                int shift = 0;
                int b;
                do {
                    // Each character carries 5 bits; b >= 31 marks that more chunks follow.
                    // Starting result at 1 and taking 64 instead of 63 give the same total as the
                    // usual polyline decoding. Example: "_p~iF" sums to 7700000.
                    b = encoded.charAt(index++) - 63 - 1;
                    result += b << shift;
                    shift += 5;
                } while (b >= 31);
                // An odd result is negative and is inverted; an even one is halved. 7700000 is
                // even, giving 3850000.
                lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

                result = 1;
                shift = 0;
                do {
                    b = encoded.charAt(index++) - 63 - 1;
                    result += b << shift;
                    shift += 5;
                } while (b >= 31);
                lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

                // Values are stored at five decimals: 3850000 * 1e-05 = 38.5.
                path.add(new LatLng(lat * 1e-05, lng * 1e-05));
            }
            decodedPoints.addAll(path);
        }
        // Points from all strings are joined in order into one line.
        routePoints.addAll(decodedPoints);

        PolylineSettings polylineOptions = new PolylineSettings();
        Iterable allPoints = routePoints;

        ActionBarHelper.checkNotNull(allPoints, "points must not be null.");

        for (LatLng it : (Iterable<LatLng>) allPoints) {
            polylineOptions.points.add(it);
        }

        // adds the polyline through the map's binder delegate
        PolylineDelegate polyline;
        try {
            BaseProxy mapDelegate = (MapDelegateProxy) p.delegate;
            Parcel data = mapDelegate.obtainData();
            ParcelCodec.writeParcelable(data, polylineOptions);
            Parcel reply = mapDelegate.transact(9, data);
            IBinder binder = reply.readStrongBinder();
            int stubFlag = PolylineDelegateStub.FLAG;
            // A null binder leaves polyline null, which then throws NullPointerException with
            // "null reference".
            if (binder == null) {
                polyline = null;
            } else {
                // In the same process the local object is used; otherwise calls go through a proxy
                // over the binder.
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
                if (localInterface instanceof PolylineDelegate) {
                    polyline = (PolylineDelegate) localInterface;
                } else {
                    polyline = new PolylineDelegateProxy(binder);
                }
            }
            // The reply is recycled only after the binder has been read from it.
            reply.recycle();
            Objects.requireNonNull(polyline, "null reference");
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }

        // line width
        try {
            BaseProxy polylineProxy = (PolylineDelegateProxy) polyline;
            Parcel data = polylineProxy.obtainData();
            data.writeFloat(20f);
            polylineProxy.transactVoid(5, data);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }

        // line color
        try {
            BaseProxy polylineProxy = (PolylineDelegateProxy) polyline;
            Parcel data = polylineProxy.obtainData();
            data.writeInt(-15831380);
            polylineProxy.transactVoid(7, data);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }


        // userLat and userLng stay 0.0 unless assigned before the map is ready.
        p.updateCamera(CameraUpdates.newLatLngZoom(new LatLng(userLat, userLng), 14f));


        MarkerSettings startMarker = new MarkerSettings();
        startMarker.position = new LatLng(userLat, userLng);


        startMarker.icon = BitmapDescriptors.fromResource(R.drawable.ic_person_pin);
        startMarker.title = "Minha Posição";

        p.addMarker(startMarker);

        MarkerSettings endMarker = new MarkerSettings();
        endMarker.position = new LatLng(destLat, destLng);
        endMarker.icon = BitmapDescriptors.fromResource(R.drawable.ic_hospital);
        endMarker.title = unidadeName;

        p.addMarker(endMarker);

    }

    @Override

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 0 is the granted value. An empty result, as from a cancelled request, counts as a
        // denial.
        if (grantResults.length > 0 && grantResults[0] == 0) {

            startLocationUpdates();

        } else {

            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
            AlertParams params = (AlertParams) dialogBuilder.params;
            params.message = "Para criar a rota e demais funcionalidades, por favor autorize o aplicativo a ter acesso a sua localização.";
            params.title = "Atenção!";
            DialogClickListener okListener = new DialogClickListener(this, 9);
            params.positiveButtonText = "OK";
            params.positiveButtonListener = okListener;
            dialogBuilder.create().show();



        }

    }

    public final void startLocationUpdates() {
        this.locationClient = new FusedLocationClient(this);
        //o código abaixo é necessário --- verificar que a permissão foi concedida para usar a localização
        if (PermissionHelper.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 && PermissionHelper.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {

        } else {
            ApiClient client = this.locationClient;
            Objects.requireNonNull(client);
            TaskApiCallBuilder LocationRequest = new TaskApiCallBuilder();
            LocationRequest.remoteCall = new RemoteCall(client, 18);
            LocationRequest.methodKey = 2414;
            TaskImpl task = client.doCall(0, LocationRequest.build());

            LocationSuccessListener successListener = new LocationSuccessListener(this);
            Objects.requireNonNull(task);
            SuccessCompletionListener completionListener = new SuccessCompletionListener(TaskRunners.MAIN, successListener);
            task.listenerQueue.add(completionListener);
            // removes the listener again when the activity stops
            LifecycleHost lifecycleHost = LifecycleCallback.getFragment(this);
            TaskOnStopCallback stopCallback = (TaskOnStopCallback) lifecycleHost.getCallbackOrNull("TaskOnStopCallback", TaskOnStopCallback.class);
            if (stopCallback == null) stopCallback = new TaskOnStopCallback(lifecycleHost);
            // Guards the list shared with the stop callback.
            synchronized (stopCallback.listeners) {
                stopCallback.listeners.add(new WeakReference(completionListener));
            }
            task.flushIfComplete();

        }

    }




    public final void checkLocationPermission() {


        // Only coarse location is checked and requested here, while onMapReady accepts either fine
        // or coarse.
        if (PermissionHelper.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            if (permissionRequestCode.equals(0)) {

                // Request code 0 is used, and onRequestPermissionsResult does not check the code.
                PermissionHelper.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, this.permissionRequestCode);
                this.permissionRequestCode = 0;
            }
        } else {
            startLocationUpdates();
        }

    }

}
