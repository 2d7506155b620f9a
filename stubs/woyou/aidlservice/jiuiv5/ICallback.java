// Stand-in for the Sunmi printer service's result callback (woyou.aidlservice.jiuiv5, a device SDK no registry
// serves). The app always passes null, so no member is called.
package woyou.aidlservice.jiuiv5;

import android.os.IInterface;

/**
 * Declares no methods in this stub, unlike the vendor's callback, which has result methods.
 */
public interface ICallback extends IInterface {
}
