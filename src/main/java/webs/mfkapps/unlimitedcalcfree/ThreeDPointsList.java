/*
 * Holds a list of ThreeDPoints in a Serializable wrapper: setThreeDPointsList stores the caller's
 * list reference and gettdpList returns that same reference.
 */
package webs.mfkapps.unlimitedcalcfree;

import java.io.Serializable;
import java.util.ArrayList;

public class ThreeDPointsList implements Serializable {

    private ArrayList<ThreeDPoints> threeDPoints;

    public void ThreeDPointsList() {


    }
    public void setThreeDPointsList( ArrayList<ThreeDPoints> threeDPoints ) {

        this.threeDPoints = threeDPoints;

    }

    public ArrayList<ThreeDPoints> gettdpList() {

        return threeDPoints;
    }


}
