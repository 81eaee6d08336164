/*
 * Holds the fixed sheet names and column header texts of the contiguity workbook as compile-time
 * constants. Each nested class stands for one sheet and pairs its SHEET_NAME with that sheet's
 * header strings. When passed to getColNameIndexMap, which compares headers with case-sensitive
 * equals, these texts must match the cell contents exactly.
 */
package daldeto.hyperadmin.io.xls;

/**
 * This class is a kind of Pojo to host the string of the sheets names and columns headers
 * in the xls file. It will be used by both the exporter and the parser.
 *
 */
public final class ExcelContiguityConstants {

	public final class CONTIGUITY {
		public static final String SHEET_NAME = "Contiguity";
		public static final String ID = "ID";
	}
	
	public final class CONTIGUITY_LANGUAGE {
		public static final String SHEET_NAME = "ContiguityLanguage";
		/**
		 * The text Contiguity_ID is spelled identically in four sheets, so renaming it means
		 * editing each of them.
		 */
		public static final String CONTIG_ID = "Contiguity_ID";
		public static final String LANG_ID = "Language_ID";
		public static final String NAME = "Contiguity_NAME";
		public static final String DESC = "Contiguity_DESC";
	}
	
	public final class NEIGHBOURHOOD {
		public static final String SHEET_NAME = "Neighbourhood";
		public static final String NEIGHBOURHOOD_ID = "Neighbourhood_ID";
		public static final String CONTIGUITY_ID = "Contiguity_ID";
		/**
		 * These two headers are lower-case, unlike the rest, so under case-sensitive matching a
		 * cell reading "Distance" would not be found.
		 */
		public static final String DISTANCE = "distance";
		public static final String COMPARATOR = "comparator";
	}
	
	public final class NEIGHBOURHOOD_LANGUAGE {
		public static final String SHEET_NAME = "NeighbourhoodLanguage";
		public static final String NEIGHBOURHOOD_ID = "Neighbourhood_ID";
		public static final String LANG_ID = "Language_ID";
		public static final String NAME = "Neighbourhood_NAME";
		public static final String DESC = "Neighbourhood_DESC";
	}
	
	public final class CONTIGUITY_ZONING {
		public static final String SHEET_NAME = "ContiguityZoning";
		public static final String CONTIGUITY_ID = "Contiguity_ID";
		public static final String ZONING_ID = "Zoning_ID";
	}
	
	public final class CONTIGUITY_AREA {
		public static final String SHEET_NAME = "ContiguityArea";
		public static final String CONTIGUITY_ID = "Contiguity_ID";
		public static final String AREA_ID = "Area_ID";
	}
	
	public final class UNIT_CONTIGUITY {
		public static final String SHEET_NAME = "UnitContiguity";
		/**
		 * Each row of this sheet carries two identifiers, one in each of these columns.
		 */
		public static final String UT1 = "UT_ID1";
		public static final String UT2 = "UT_ID2";
	}
}
