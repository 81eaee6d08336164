package daldeto.data;

/**
 * classe specifiant les modes d'initialisation
 */
public final class InitData {

	/*
	 * no charge
	 */
	public static final int NONE=0;
	
	/*
	 * manuel creation
	 */
	public static final int CREATION=1;
	
	/**
	 * automatique collect
	 */ 
	public static final int COLLECT=2;
}
