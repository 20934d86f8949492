/*
 * Base binding that keeps the DecoratedBarcodeView found in its layout and declares bindScanner
 * for subclasses; it passes 0 observed field slots to the superclass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public abstract class BarcodeScanBinding extends ViewDataBinding {

	public BarcodeScanBinding(View view, DecoratedBarcodeView scannerView) {
		super(null, view, 0);
		this.scannerView = scannerView;
	}

	public abstract void bindScanner();

	public final DecoratedBarcodeView scannerView;
}
