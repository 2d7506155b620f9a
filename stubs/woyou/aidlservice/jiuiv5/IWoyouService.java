// Stand-in for the Sunmi built-in printer service (woyou.aidlservice.jiuiv5.IWoyouService, a device SDK no registry
// serves): the members the app calls, and a local service (StandIn) that keeps what is printed so a person or a test
// can read the slip. Not the vendor's interface: on a real device the vendor's own AIDL is needed.
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IWoyouService extends IInterface {
    void printerInit(ICallback callback) throws RemoteException;

    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    void printText(String text, ICallback callback) throws RemoteException;

    void lineWrap(int n, ICallback callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException;

    void cutPaper(ICallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IWoyouService {
        /** Only a service living in this process can be reached: the stand-in has no remote proxy. */
        public static IWoyouService asInterface(IBinder binder) {
            return binder instanceof IWoyouService ? (IWoyouService) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** The printer: keeps the text printed (a bitmap as "[QR]", a cut as a line of '='); formatting commands are taken and dropped. */
    class StandIn extends Stub {
        private final StringBuilder text = new StringBuilder();

        public synchronized String printed() {
            return text.toString();
        }

        /**
         * In this stub, printerInit does nothing and no method of StandIn ever uses the callback,
         * whereas the vendor's service resets the printer here and reports results through the
         * callback.
         */
        @Override
        public void printerInit(ICallback callback) {
        }

        @Override
        public void sendRAWData(byte[] data, ICallback callback) {
        }

        @Override
        public synchronized void printText(String s, ICallback callback) {
            text.append(s);
        }

        @Override
        public synchronized void lineWrap(int n, ICallback callback) {
            // A count of zero or less adds nothing, and the count only becomes newlines in the
            // kept text, where the vendor's printer feeds paper.
            for (int i = 0; i < n; i++) {
                text.append('\n');
            }
        }

        @Override
        public synchronized void printBitmap(Bitmap bitmap, ICallback callback) {
            text.append("[QR]\n");
        }

        @Override
        public synchronized void cutPaper(ICallback callback) {
            text.append("================================\n");
        }
    }
}
