/* Stand-in for the mobile ads SDK's internal initialisation classes (not rebuilt here). */
package c.d.b.a.e.a;

import android.os.RemoteException;

/** Ads client: takes the initialisation calls. */
public class ax1 {
    public void y4(fy1 listener) throws RemoteException {
    }

    public void N0(z7 adapterFactory) throws RemoteException {
    }

    public void v0() throws RemoteException {
    }

    public void M3(String appId, c.d.b.a.c.b_2<?> wrapper) throws RemoteException {
    }

    public void N3(uy1 configuration) throws RemoteException {
    }

    public String u5() throws RemoteException {
        return "0";
    }
}
