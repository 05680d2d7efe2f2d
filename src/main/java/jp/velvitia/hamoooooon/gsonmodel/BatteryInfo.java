/*
 * Serializable battery reading of level and status, stamped with the time the object was created.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class BatteryInfo implements Serializable{
    /**
     * Set when the object is built rather than passed in, so it records the moment the reading was
     * created.
     */
    long time = System.currentTimeMillis();
    int level;
    int status;


    public BatteryInfo(int level, int status){
        this.level = level;
        this.status = status;
    }

    public long getTime(){
        return time;
    }

    public int getLevel(){
        return level;
    }

    public int getStatus(){
        return status;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares level and status only and ignores time, so two readings with level 80
        // and the same status are equal even when taken minutes apart.
        boolean result = false;
        if (obj == null) {
            result = false;
        } else if (this == obj) {
            result = true;
        } else if (obj instanceof BatteryInfo) {
            try {
                BatteryInfo bi = (BatteryInfo) obj;
                if(
                        bi.getLevel() == (getLevel()) &&
                                bi.getStatus()==getStatus()
                        ){
                    result = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }
}
