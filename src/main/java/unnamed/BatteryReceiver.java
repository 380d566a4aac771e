/*
 * Turns battery and power broadcasts into BatteryListener calls on the owning BatteryMonitor. It
 * records charging state and the last level in that monitor's fields, and the band width in a
 * static BatteryMonitor field shared by all instances.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryReceiver extends BroadcastReceiver {

   final BatteryMonitor owner;

   BatteryReceiver(BatteryMonitor monitor) {
      this.owner = monitor;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if (intent != null && intent.getAction() != null) {
         String action = intent.getAction();
         // A missing status extra defaults to -1, which counts as not charging.
         boolean isCharging = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING;
         int chargeLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
         int levelColorDevision = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
         // A scale of 0 leaves the previous levelStep in place. Example: scale 100 gives a step of
         // 25, so a level moving from 49 to 50 crosses from band 1 to band 2.
         if (levelColorDevision != 0) {
            // 分为4个等级
            BatteryMonitor.levelStep = levelColorDevision / 4;
         }

         if (this.owner.listener != null) {
            if ("android.intent.action.ACTION_POWER_CONNECTED".equals(action)) {
               // A level of 0, which is also the default when the extra is absent, produces no
               // callback and leaves the charging flag unchanged.
               if (chargeLevel != 0) {
                  this.owner.listener.onPowerConnected(chargeLevel);
                  this.owner.charging = true;
               }
            } else if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(action)) {
               // Reports the level stored by the previous broadcast, not the level carried in this
               // intent.
               this.owner.listener.onPowerDisconnected(this.owner.lastLevel);
               this.owner.charging = false;
            } else if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
               if (isCharging) {
                  if (!this.owner.charging) {
                     this.owner.listener.onPowerConnected(chargeLevel);
                     this.owner.charging = true;
                  } else {

                     //跨过了等级的级别
                     if (chargeLevel / BatteryMonitor.levelStep != this.owner.lastLevel / BatteryMonitor.levelStep) {
                        this.owner.listener.onChargeLevelChanged(chargeLevel);
                     }
                  }
               } else {
                  this.owner.listener.onDischarging(chargeLevel);
               }
            }

            // The last level is updated only while a listener is set.
            this.owner.lastLevel = chargeLevel;
         }
      }

   }
}
