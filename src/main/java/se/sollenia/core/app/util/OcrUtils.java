/*
 * Probes the device at construction for what camera-based OCR needs and writes the results to
 * SebPreferences: whether motion sensors and autofocus are supported, plus an OCR_REASON ordinal
 * when something is missing. It first looks for a back-facing camera, and without one both flags
 * are false and the reason is no_back_facing_camera. With one, sensors count as supported only if
 * accelerometer and rotation-vector sensors both exist, and autofocus support comes from the
 * package manager feature.
 */
package se.sollenia.core.app.util;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import app.di.AppComponent;

import com.melsanor.apputils.common.util.PreferenceWriter;

import java.util.List;

import config.AppConfig;

import reflect.PropertyRef;

import se.sollenia.core.app.main.BaseApplication;

public class OcrUtils {

    public Context context;

    public OcrUtils(BaseApplication baseApplication)
    {
        // The context must be set before the setters below run, since they look up the app
        // component through it.
        context = baseApplication;
        final int numberOfCameras = Camera.getNumberOfCameras();

        // cameraInfo ends up null when no back-facing camera is found
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int i = 0;
        // Each camera's info is read into the same CameraInfo object; the loop stops at the first
        // back-facing camera and skips any camera whose info cannot be read.
        for(int cameraCount = numberOfCameras; ; i++){
            if(i >= cameraCount){
                cameraInfo = null;
                break;
            }
            try
            {
                Camera.getCameraInfo(i , cameraInfo);
                if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK){
                    break;
                }
            }catch (Exception e)
            {

            }
        }

        if(cameraInfo == null)
        {
            setSensorSupported(false);
            setAutofocusSupported(false);
            SebPreferences preferences = ((AppComponent) BaseApplication.getComponentFrom(baseApplication)).getSebPreferences();
            PropertyRef<Object> property = SebPreferences.PROPERTIES[34];
            // The reason is stored as an ordinal, so reordering OCR_REASON changes what stored
            // values mean.
            Integer reason = OCR_REASON.no_back_facing_camera.ordinal();
            preferences.ocrReason.store(reason, property);
        }else
        {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

            List<Sensor> deviceSensors1 = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            List<Sensor> deviceSensors2 = sensorManager.getSensorList(Sensor.TYPE_ROTATION_VECTOR);

            // Example: an accelerometer without a rotation-vector sensor marks sensors as
            // unsupported.
            if(deviceSensors2.isEmpty() ||  deviceSensors1.isEmpty()){
                setSensorSupported(false);
            }else{
                setSensorSupported(true);
            }

            if(!context.getPackageManager().hasSystemFeature("android.hardware.camera.autofocus"))
            {
                setAutofocusSupported(false);
                SebPreferences preferences = ((AppComponent) BaseApplication.getComponentFrom(baseApplication)).getSebPreferences();
                PropertyRef<Object> property = SebPreferences.PROPERTIES[34];
                Integer reason = OCR_REASON.no_autofocus.ordinal();
                preferences.ocrReason.store(reason, property);
            }else{
                // When autofocus is present no reason is written, so any reason stored earlier is
                // kept.
                setAutofocusSupported(true);
            }
        }
    }

    public enum OCR_REASON {
        unknown,
        no_autofocus,
        bad_camera,
        old_os,
        unable_to_open_camera,
        no_back_facing_camera;
    }

    public final void setSensorSupported(boolean value)
    {
        AppConfig appConfig = BaseApplication.APP_CONFIG;
        PreferenceWriter setting = ((AppComponent) BaseApplication.getComponentFrom(context)).getSebPreferences().ocrSensorsSupported;
        // Each flag and the reason use their own entry of SebPreferences.PROPERTIES: 35 here, 33
        // for autofocus and 34 for the reason.
        PropertyRef<Object> property = SebPreferences.PROPERTIES[35];
        setting.store(value, property);
    }

    public final void setAutofocusSupported(boolean value)
    {
        AppConfig appConfig = BaseApplication.APP_CONFIG;
        PreferenceWriter setting = ((AppComponent) BaseApplication.getComponentFrom(context)).getSebPreferences().ocrAutofocusSupported;
        PropertyRef<Object> property = SebPreferences.PROPERTIES[33];
        setting.store(value, property);
    }
}
