/*
 * Groups six identifier strings that name a project's default choices (area, zoning, numerator,
 * denominator, globalDevArea, mediumDevArea) as a plain mutable bean, with no checking or derived
 * values.
 */
package daldeto.hyperadmin.entity;

public class ProjectDefaults  {
		
		private String areaID;
		private String zoningID;
		private String numeratorID;
		private String denominatorID;
		private String globalDevAreaID;
		private String mediumDevAreaID;
		
		
		/**
		 * All six identifiers stay null until the matching setters are called.
		 */
		public ProjectDefaults() {}
		
		/**
		 * All six parameters are Strings, so a call that swaps two of them still compiles;
		 * arguments must follow this exact order.
		 */
		public ProjectDefaults(String areaID , String zoningID, String numeratorID,
				String denominatorID, String globalDevAreaID,
				String mediumDevAreaID) {
			// Calls Object's constructor, which Java would call implicitly anyway.
			super();
			this.areaID = areaID;
			this.zoningID = zoningID;
			this.numeratorID = numeratorID;
			this.denominatorID = denominatorID;
			this.globalDevAreaID = globalDevAreaID;
			this.mediumDevAreaID = mediumDevAreaID;
		}
		public String getAreaID() {
			return areaID;
		}
		public void setAreaID(String areaID) {
			this.areaID = areaID;
		}
		
		public String getDenominatorID() {
			return denominatorID;
		}
		public void setDenominatorID(String denominatorID) {
			this.denominatorID = denominatorID;
		}
		
		public String getGlobalDevAreaID() {
			return globalDevAreaID;
		}
		
		public void setGlobalDevAreaID(String globalDevAreaID) {
			this.globalDevAreaID = globalDevAreaID;
		}
		
		public String getMediumDevAreaID() {
			return mediumDevAreaID;
		}
		
		public void setMediumDevAreaID(String mediumDevAreaID) {
			this.mediumDevAreaID = mediumDevAreaID;
		}
		public String getNumeratorID() {
			return numeratorID;
		}
		public void setNumeratorID(String numeratorID) {
			this.numeratorID = numeratorID;
		}
		public String getZoningID() {
			return zoningID;
		}
		public void setZoningID(String zoningID) {
			this.zoningID = zoningID;
		}
		

		
		
}
