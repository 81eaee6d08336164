package org.selnelor.daldeto.stat;

import java.util.List;

/**
 * Source of statistical data.
 */
public interface StatDataInterface {
	/**
	 * @return List<QuantilResourceInterface>, the entries of this data
	 */
	public List<QuantilResourceInterface> getInputStatList();
}
