/*
 * Holds one load's products and icons as two parallel lists, where index i pairs a product with
 * its icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.rendalia.lockscreen.report.ConfigMgr.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductLoadResult {

	public List<ProductInfo> products = new ArrayList<ProductInfo>();
	public List<Drawable> icons = new ArrayList<Drawable>();

	ProductLoadResult() {}

}
