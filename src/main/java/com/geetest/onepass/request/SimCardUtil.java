/*
 * Reports whether both SIM slots are in the READY state, the value DeviceInfo writes as isTwoCard.
 * isSimReady queries the default TelephonyManager first, then reflectively calls a per-slot state
 * method for slots 0 and 1. It tries getSimStateGemini and falls back to getSimState.
 * getSimStateBySlot throws SimStateException when a method cannot be called, and that exception is
 * what selects the fallback.
 */
package com.geetest.onepass.request;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

public class SimCardUtil {
    public static boolean isSimReady(Context context) {
        boolean iSimcard = false;
        try {
            TelephonyManager telMag = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telMag != null) {
                // the second slot is not known here, so the fallback result stays false
                iSimcard = areBothTrue(telMag.getSimState() == TelephonyManager.SIM_STATE_READY, false);
            } else {
                return iSimcard;
            }
        } catch (Exception e) {
            Log.i("GOPCardInfo", e.toString());
            return iSimcard;
        }
        try {
            // Both slots are queried before areBothTrue runs. If both calls succeed, the result is
            // returned even when false; only a SimStateException moves on to the second method
            // name.
            return areBothTrue(getSimStateBySlot(context, "getSimStateGemini", 0), getSimStateBySlot(context, "getSimStateGemini", 1));
        } catch (SimStateException e2) {
            try {
                return areBothTrue(getSimStateBySlot(context, "getSimState", 0), getSimStateBySlot(context, "getSimState", 1));
            } catch (SimStateException e3) {
                Log.i("GOPCardInfo", e3.toString());
            }
        } catch (Exception ee) {
            Log.i("GOPCardInfo", ee.toString());
        }
        // Reached only when both reflective names fail or another exception occurs, so the value
        // returned here is the earlier false.
        return iSimcard;
    }


    private static boolean getSimStateBySlot(Context context, String predictedMethodName, int slotID) throws SimStateException {
        boolean isReady = false;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Object result;
            Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
            Class<?>[] parameter = new Class[]{int.class};
            Method simState = telephonyClass.getMethod(predictedMethodName, parameter);
            Object[] obParameter = new Object[1];
            obParameter[0] = Integer.valueOf(slotID);
            // The result is parsed from its string form and compared with SIM_STATE_READY; a null
            // result counts as not ready rather than as an error.
            result = simState.invoke(telephonyManager, obParameter);
            if (result != null) {
                String simStateString = result.toString();
                int simStateValue = Integer.parseInt(simStateString);
                switch (simStateValue) {
                    case TelephonyManager.SIM_STATE_READY:
                        isReady = true;
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any reflection or parse failure is rethrown with the method name, which lets
            // isSimReady tell a method it cannot call apart from a slot that is not ready.
            throw new SimStateException(predictedMethodName);
        }
        return isReady;
    }

    private static boolean areBothTrue(boolean checkSimState1,
                                       boolean checkSimState2) {
        return checkSimState1 && checkSimState2;
    }
}
