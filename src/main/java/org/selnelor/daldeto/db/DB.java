/*
 * Holds SQL table names, table aliases and column names as string constants, one nested class per
 * table, for assembling SQL text without literal strings scattered through queries. Every nested
 * class follows one pattern: TABLE is the table name, ALIAS a short alias, A the alias plus a dot,
 * TAB_AL the table and alias joined by a space, and each column appears twice, bare and prefixed
 * with A. Nothing is held or computed at run time. Each value is a constant expression that the
 * Java compiler folds and inlines into the classes that read it, so changing a value here means
 * recompiling those classes too.
 */
package org.selnelor.daldeto.db;

/**
 * Database information.
 * 
 *
 */
public final class DB {

	/**
	 * Area information
	 *
	 */
	public final class AREA {
		
		/**
		 * The nested classes are inner (non-static) classes, which before Java 16 may declare
		 * static fields only when they are constant variables; these qualify because each is a
		 * literal or a + of other constants, and a non-constant static field added here would not
		 * compile on older language levels.
		 */
		public final static String TABLE = "area";
		/**
		 * Aliases run a to z and then aa to ap across the nested classes, and every one is
		 * distinct, so any mix of these tables can sit in one statement without two sharing an
		 * alias; a new class needs an alias not yet taken.
		 */
		public final static String ALIAS = "a";
		/**
		 * A is derived from ALIAS rather than typed out, so editing ALIAS alone keeps every
		 * qualified column below in step with it.
		 */
		public final static String A = ALIAS+".";
		/**
		 * TAB_AL evaluates to "area a"; the single space is what lets the alias bind to the table
		 * when the value is placed in a FROM or JOIN clause.
		 */
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		/**
		 * Bare column names fit places where no alias applies, such as an INSERT column list or an
		 * ORDER BY on a single table.
		 */
		public final static String ID = "id";
		/**
		 * _ID evaluates to "a.id"; every underscore-prefixed constant is A plus the bare name,
		 * which keeps a column unambiguous when several joined tables each have an id or
		 * project_id.
		 */
		public final static String _ID = A+ID;	
		
	    /**
	     * A join condition built as _PROJECT_ID + " = " + PROJECT._ID yields the text
	     * "a.project_id = o.id".
	     */
	    public final static String PROJECT_ID = "project_id";
	    public final static String _PROJECT_ID = A+PROJECT_ID;
	    
	    public final static String CODE = "code";
	    public final static String _CODE = A+CODE;
	}
	
	/**
	 * Area description information
	 *
	 */
	public final class AREA_DESCRIPTION {
		
		/**
		 * Alias b differs from the a used for AREA, so both tables can appear together, for
		 * example in a condition "a.id = b.area_id".
		 */
		public final static String TABLE = "area_description";
		public final static String ALIAS = "b";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		/**
		 * Together with _LANGUAGE_ID this gives "b.area_id" and "b.language_id", the two qualified
		 * names a lookup by owner and language would filter on.
		 */
		public final static String AREA_ID = "area_id";
		public final static String _AREA_ID = A+AREA_ID;	
		
	    public final static String LANGUAGE_ID = "language_id";
	    public final static String _LANGUAGE_ID = A+LANGUAGE_ID;
	    
	    public final static String NAME = "name";
	    public final static String _NAME = A+NAME;
	    
	    public final static String DESCRIPTION = "description";
	    public final static String _DESCRIPTION = A+DESCRIPTION;
	}
	
	/**
	 * Contiguity information
	 *
	 */
	public final class CONTIGUITY {
		
		/**
		 * Same header shape as AREA with alias c; _CODE here is "c.code", distinct from AREA's
		 * "a.code" in a joined query.
		 */
		public final static String TABLE = "contiguity";
		public final static String ALIAS = "c";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String ID = "id";
		public final static String _ID = A+ID;	
		
	    public final static String PROJECT_ID = "project_id";
	    public final static String _PROJECT_ID = A+PROJECT_ID;
	    
	    public final static String CODE = "code";
	    public final static String _CODE = A+CODE;
	}
	
	 /**
	 * Contiguity to area table
	 * Association table
	 *
	 */
	public final class CONTIGUITY_AREA {
		
		/**
		 * No ID constant is declared; the two link columns are the only names this class offers
		 * for the table.
		 */
		public final static String TABLE = "contiguity_area";
		public final static String ALIAS = "d";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String CONTIGUITY_ID = "contiguity_id";
		/**
		 * With alias d this is "d.contiguity_id", compared against "c.id" when joining from
		 * CONTIGUITY.
		 */
		public final static String _CONTIGUITY_ID = A+CONTIGUITY_ID;	
		
	    public final static String AREA_ID = "area_id";
	    public final static String _AREA_ID = A+AREA_ID;
	}
	
	 /**
	 * Contiguity description information 
	 *
	 */
	public final class CONTIGUITY_DESCRIPTION {
		
		/**
		 * Alias e; the column set mirrors AREA_DESCRIPTION and the other description classes
		 * except DATASET_DESCRIPTION and RATIO_DESCRIPTION.
		 */
		public final static String TABLE = "contiguity_description";
		public final static String ALIAS = "e";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String CONTIGUITY_ID = "contiguity_id";
		public final static String _CONTIGUITY_ID = A+CONTIGUITY_ID;	
		
	    public final static String LANGUAGE_ID = "language_id";
	    public final static String _LANGUAGE_ID = A+LANGUAGE_ID;
	    
	    public final static String NAME = "name";
	    public final static String _NAME = A+NAME;
	    
	    public final static String DESCRIPTION = "description";
	    public final static String _DESCRIPTION = A+DESCRIPTION;
	}
	
	/**
	 * Contiguity to zoning table
	 * Association table
	 *
	 */
	public final class CONTIGUITY_ZONING {
		
		/**
		 * Like CONTIGUITY_AREA, this class declares only two link columns and no ID of its own;
		 * its alias is f.
		 */
		public final static String TABLE = "contiguity_zoning";
		public final static String ALIAS = "f";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String CONTIGUITY_ID = "contiguity_id";
		public final static String _CONTIGUITY_ID = A+CONTIGUITY_ID;	
		
	    public final static String ZONING_ID = "zoning_id";
	    public final static String _ZONING_ID = A+ZONING_ID;
	}
	    
	/**
	 * Dataset information
	 *
	 */
	public final class DATASET {
		
		/**
		 * Alias g, so TAB_AL is "dataset g" and _FILENAME is "g.filename".
		 */
		public final static String TABLE = "dataset";
		public final static String ALIAS = "g";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String ID = "id";
		public final static String _ID = A+ID;	
		
	    public final static String FILENAME = "filename";
	    public final static String _FILENAME = A+FILENAME;

	    /**
	     * The qualified form "g.visible" is what a filter on this column would use once other
	     * tables are joined.
	     */
	    public final static String VISIBLE = "visible";
	    public final static String _VISIBLE = A+VISIBLE;
	    
	    public final static String SUBMITTER_ID = "submitter_id";
	    public final static String _SUBMITTER_ID = A+SUBMITTER_ID;

	    /**
	     * The bare and qualified forms are "submission_date" and "g.submission_date".
	     */
	    public final static String SUBMISSION_DATE = "submission_date";
	    public final static String _SUBMISSION_DATE = A+SUBMISSION_DATE;
	}
	
	/**
	 * Dataset description information 
	 *
	 */
	public final class DATASET_DESCRIPTION {
		
		public final static String TABLE = "dataset_description";
		public final static String ALIAS = "h";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		/**
		 * This table's language column is lang_id, exposed as LANG_ID, while the other description
		 * classes use LANGUAGE_ID for language_id; code copied from another description class must
		 * switch to this constant or it will name a column that is not listed here.
		 */
		public final static String LANG_ID = "lang_id";
		public final static String _LANG_ID = A+LANG_ID;	
		
	    public final static String NAME = "name";
	    public final static String _NAME = A+NAME;
	    
	    public final static String DESCRIPTION = "description";
	    public final static String _DESCRIPTION = A+DESCRIPTION;
	    
	    /**
	     * The owner link is listed last here, whereas the other description classes list it first;
	     * the order of constants has no effect on the SQL produced.
	     */
	    public final static String DATASET_ID = "dataset_id";
	    public final static String _DATASET_ID = A+DATASET_ID;
	}
	    
	/**
	 * Decorative Geometry information
	 *
	 */
	public final class DECORATIVE_GEOMETRY {
		
		/**
		 * Alias i; colours are stored as three separate channel columns each for border and
		 * background, six in all, next to the geometry column.
		 */
		public final static String TABLE = "decorative_geometry";
		public final static String ALIAS = "i";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String ID = "id";
		public final static String _ID = A+ID;	
		
	    public final static String PROJECT_ID = "project_id";
	    public final static String _PROJECT_ID = A+PROJECT_ID;
	    
	    /**
	     * A query reading the border colour selects "i.border_color_r", "i.border_color_g" and
	     * "i.border_color_b" together.
	     */
	    public final static String BORDER_COLOR_R = "border_color_r";
	    public final static String _BORDER_COLOR_R = A+BORDER_COLOR_R;
	    
	    public final static String BORDER_COLOR_G = "border_color_g";
	    public final static String _BORDER_COLOR_G = A+BORDER_COLOR_G;
	    
	    public final static String BORDER_COLOR_B = "border_color_b";
	    public final static String _BORDER_COLOR_B = A+BORDER_COLOR_B;
	    
	    public final static String BG_COLOR_R = "bg_color_r";
	    public final static String _BG_COLOR_R = A+BG_COLOR_R;
	    
	    public final static String BG_COLOR_G = "bg_color_g";
	    public final static String _BG_COLOR_G = A+BG_COLOR_G;
	    
	    public final static String BG_COLOR_B = "bg_color_b";
	    public final static String _BG_COLOR_B = A+BG_COLOR_B;
	    
	    /**
	     * The qualified geometry column is "i.geom".
	     */
	    public final static String GEOM = "geom";
	    public final static String _GEOM = A+GEOM;
	}
	    
	/**
	 * Geometry columns information 
	 *
	 */
	public final class GEOMETRY_COLUMNS {
		
		/**
		 * The column set matches the geometry_columns metadata table of the OGC Simple Features
		 * for SQL layout, which records each geometry column with its dimension, spatial reference
		 * id and geometry type.
		 */
		public final static String TABLE = "geometry_columns";
		public final static String ALIAS = "j";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String F_TABLE_CATALOG = "f_table_catalog";
		public final static String _F_TABLE_CATALOG = A+F_TABLE_CATALOG;	
		
	    public final static String F_TABLE_SCHEMA = "f_table_schema";
	    public final static String _F_TABLE_SCHEMA = A+F_TABLE_SCHEMA;
	    
	    public final static String F_TABLE_NAME = "f_table_name";
	    public final static String _F_TABLE_NAME = A+F_TABLE_NAME;
	    
	    public final static String F_GEOMETRY_COLUMN = "f_geometry_column";
	    public final static String _F_GEOMETRY_COLUMN = A+F_GEOMETRY_COLUMN;

	    public final static String COORD_DIMENSION = "coord_dimension";
	    public final static String _COORD_DIMENSION = A+COORD_DIMENSION;
	    
	    /**
	     * "j.srid" can be compared with SPATIAL_REF_SYS._SRID, which is "v.srid".
	     */
	    public final static String SRID = "srid";
	    public final static String _SRID = A+SRID;

	    public final static String TYPE = "type";
	    public final static String _TYPE = A+TYPE;
	}
	
	/**
	 * Language information
	 *
	 */
	public final class LANGUAGE {
		
		/**
		 * Alias k; _ID is "k.id", the qualified name that the language_id columns of the
		 * description classes would be compared with.
		 */
		public final static String TABLE = "language";
		public final static String ALIAS = "k";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String ID = "id";
		public final static String _ID = A+ID;	
		
	    public final static String CODE = "code";
	    public final static String _CODE = A+CODE;
	    
	    public final static String NAME = "name";
	    public final static String _NAME = A+NAME;
	}
	
	/**
	 * Alias l; besides the usual ID, PROJECT_ID and CODE this class lists a contiguity link, a
	 * distance and a comparator column.
	 */
	public final class NEIGHBOURHOOD {
		
		public final static String TABLE = "neighbourhood";
		public final static String ALIAS = "l";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String ID = "id";
		public final static String _ID = A+ID;	
		
	    public final static String PROJECT_ID = "project_id";
	    public final static String _PROJECT_ID = A+PROJECT_ID;
	    
	    public final static String CODE = "code";
	    public final static String _CODE = A+CODE;
	    
	    /**
	     * The qualified link "l.contiguity_id" would be matched against CONTIGUITY._ID, "c.id".
	     */
	    public final static String CONTIGUITY_ID = "contiguity_id";
	    public final static String _CONTIGUITY_ID = A+CONTIGUITY_ID;
	    
	    public final static String DISTANCE = "distance";
	    public final static String _DISTANCE = A+DISTANCE;
	    
	    public final static String COMPARATOR = "comparator";
	    public final static String _COMPARATOR = A+COMPARATOR;
	}
	
	/**
	 * Alias m; the owner column is neighbourhood_id, following the same pattern as the other
	 * description classes.
	 */
	public final class NEIGHBOURHOOD_DESCRIPTION {
		
		public final static String TABLE = "neighbourhood_description";
		public final static String ALIAS = "m";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String NEIGHBOURHOOD_ID = "neighbourhood_id";
		public final static String _NEIGHBOURHOOD_ID = A+NEIGHBOURHOOD_ID;	
		
	    public final static String LANGUAGE_ID = "language_id";
	    public final static String _LANGUAGE_ID = A+LANGUAGE_ID;
	    
	    public final static String NAME = "name";
	    public final static String _NAME = A+NAME;
	    
	    public final static String DESCRIPTION = "description";
	    public final static String _DESCRIPTION = A+DESCRIPTION;
	}
	
	/**
	 * Organization information 
	 *
	 */
	public final class ORGANIZATION {
		
		/**
		 * Alias n; TAB_AL is "organization n".
		 */
		public final static String TABLE = "organization";
		public final static String ALIAS = "n";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String ID = "id";
		public final static String _ID = A+ID;	
		
	    public final static String NAME = "name";
	    public final static String _NAME = A+NAME;
	    
	    public final static String ADDRESS = "address";
	    public final static String _ADDRESS = A+ADDRESS;
	    
	    /**
	     * The qualified forms run "n.zipcode", "n.town" and so on; USER lists the same four
	     * contact columns under its own alias.
	     */
	    public final static String ZIPCODE = "zipcode";
	    public final static String _ZIPCODE = A+ZIPCODE;
	    
	    public final static String TOWN = "town";
	    public final static String _TOWN = A+TOWN;
	    
	    public final static String PHONE = "phone";
	    public final static String _PHONE = A+PHONE;
	}
	
	/**
	 * Project information
	 *
	 */
	public final class PROJECT {
		
		/**
		 * Alias o; this class holds the distance and distance_unit columns, two point columns and
		 * a map_bounds column alongside the id, code, creator and creation date.
		 */
		public final static String TABLE = "project";
		public final static String ALIAS = "o";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String ID = "id";
		public final static String _ID = A+ID;	
		
	    public final static String CODE = "code";
	    public final static String _CODE = A+CODE;
	    
	    public final static String CREATOR_ID = "creator_id";
	    public final static String _CREATOR_ID = A+CREATOR_ID;

	    public final static String CREATION_DATE = "creation_date";
	    public final static String _CREATION_DATE = A+CREATION_DATE;
	    
	    public final static String DISTANCE = "distance";
	    public final static String _DISTANCE = A+DISTANCE;

	    /**
	     * The bare name "distance_unit" differs from DISTANCE only by suffix, so the qualified
	     * "o.distance_unit" must be chosen deliberately when selecting the unit.
	     */
	    public final static String DISTANCE_UNIT = "distance_unit";
	    public final static String _DISTANCE_UNIT = A+DISTANCE_UNIT;
	    
	    public final static String POINT_1 = "point_1";
	    public final static String _POINT_1 = A+POINT_1;
	    
	    public final static String POINT_2 = "point_2";
	    public final static String _POINT_2 = A+POINT_2;
	    
	    public final static String MAP_BOUNDS = "map_bounds";
	    public final static String _MAP_BOUNDS = A+MAP_BOUNDS;
	}
	    
	/**
	 * Project default information 
	 *
	 */
	public final class PROJECT_DEFAULT {
		
		/**
		 * Alias p; no ID constant is declared, so the table is reached only through PROJECT_ID and
		 * the six reference columns below.
		 */
		public final static String TABLE = "project_default";
		public final static String ALIAS = "p";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String PROJECT_ID = "project_id";
		public final static String _PROJECT_ID = A+PROJECT_ID;	
		
	    public final static String AREA_ID = "area_id";
	    public final static String _AREA_ID = A+AREA_ID;
	    
	    public final static String ZONING_ID = "zoning_id";
	    public final static String _ZONING_ID = A+ZONING_ID;

	    public final static String NUMERATOR_ID = "numerator_id";
	    public final static String _NUMERATOR_ID = A+NUMERATOR_ID;

	    public final static String DENOMINATOR_ID = "denominator_id";
	    public final static String _DENOMINATOR_ID = A+DENOMINATOR_ID;
	    
	    /**
	     * Qualified forms are "p.global_dev_area_id" and, two lines down,
	     * "p.medium_dev_zoning_id".
	     */
	    public final static String GLOBAL_DEV_AREA_ID = "global_dev_area_id";
	    public final static String _GLOBAL_DEV_AREA_ID = A+GLOBAL_DEV_AREA_ID;
	    
	    public final static String MEDIUM_DEV_ZONING_ID = "medium_dev_zoning_id";
	    public final static String _MEDIUM_DEV_ZONING_ID = A+MEDIUM_DEV_ZONING_ID;
	}
	
	/**
	 * Project description information
	 *
	 */
	public final class PROJECT_DESCRIPTION {
		
		public final static String TABLE = "project_description";
		public final static String ALIAS = "q";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String PROJECT_ID = "project_id";
		public final static String _PROJECT_ID = A+PROJECT_ID;	
		
	    public final static String LANGUAGE_ID = "language_id";
	    public final static String _LANGUAGE_ID = A+LANGUAGE_ID;
	    
	    public final static String NAME = "name";
	    public final static String _NAME = A+NAME;
	    
	    public final static String DESCRIPTION = "description";
	    public final static String _DESCRIPTION = A+DESCRIPTION;
	}
	    
	/**
	 * Project ID information 
	 *
	 */
	public final class PROJECTID {
		
		/**
		 * TABLE is "projectid", a different table name from PROJECT's "project", and the class
		 * lists only an id column under alias r.
		 */
		public final static String TABLE = "projectid";
		public final static String ALIAS = "r";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String ID = "id";
		public final static String _ID = A+ID;	
	}
	
	/**
	 * Alias s; here ID is declared last, after the two reference columns and PROJECT_ID.
	 */
	public final class RATIO {
		
		public final static String TABLE = "ratio";
		public final static String ALIAS = "s";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String NUMERATOR_ID = "numerator_id";
		public final static String _NUMERATOR_ID = A+NUMERATOR_ID;	
		
	    public final static String DENOMINATOR_ID = "denominator_id";
	    public final static String _DENOMINATOR_ID = A+DENOMINATOR_ID;
	    
	    public final static String PROJECT_ID = "project_id";
	    public final static String _PROJECT_ID = A+PROJECT_ID;
	    
	    public final static String ID = "id";
	    public final static String _ID = A+ID;
	}
	    
	/**
	 * Ratio description information 
	 *
	 */
	public final class RATIO_DESCRIPTION {
		
		/**
		 * Alias t; unlike most description classes, no DESCRIPTION column is declared, only the
		 * link, language and name.
		 */
		public final static String TABLE = "ratio_description";
		public final static String ALIAS = "t";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String RATIO_ID = "ratio_id";
		public final static String _RATIO_ID = A+RATIO_ID;	
		
	    public final static String LANGUAGE_ID = "language_id";
	    public final static String _LANGUAGE_ID = A+LANGUAGE_ID;
	    
	    public final static String NAME = "name";
	    public final static String _NAME = A+NAME;
	}
	
	/**
	 * Alias u; CODE is the only column declared, giving "u.code".
	 */
	public final class RESULT {
		
		public final static String TABLE = "result";
		public final static String ALIAS = "u";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String CODE = "code";
		public final static String _CODE = A+CODE;	
	}
	
	 /**
	 * Spatial Reference System information 
	 *
	 */
	public final class SPATIAL_REF_SYS {
		
		/**
		 * The column set matches the spatial_ref_sys table of the OGC Simple Features for SQL
		 * layout, holding each reference system's authority name and code plus its text
		 * definitions.
		 */
		public final static String TABLE = "spatial_ref_sys";
		public final static String ALIAS = "v";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String SRID = "srid";
		public final static String _SRID = A+SRID;	
		
	    public final static String AUTH_NAME = "auth_name";
	    public final static String _AUTH_NAME = A+AUTH_NAME;
	    
	    public final static String AUTH_SRID = "auth_srid";
	    public final static String _AUTH_SRID = A+AUTH_SRID;

	    public final static String SRTEXT = "srtext";
	    public final static String _SRTEXT = A+SRTEXT;

	    public final static String PROJ4TEXT = "proj4text";
	    public final static String _PROJ4TEXT = A+PROJ4TEXT;
	}
	
	/**
	 * Stock information
	 *
	 */
	public final class STOCK {
		
		/**
		 * Alias w; same header shape as AREA and THEME, so "w.project_id" filters stocks by
		 * project.
		 */
		public final static String TABLE = "stock";
		public final static String ALIAS = "w";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String ID = "id";
		public final static String _ID = A+ID;	
		
	    public final static String PROJECT_ID = "project_id";
	    public final static String _PROJECT_ID = A+PROJECT_ID;
	    
	    public final static String CODE = "code";
	    public final static String _CODE = A+CODE;
	}
	
	   /**
	 * Stock description information 
	 *
	 */
	public final class STOCK_DESCRIPTION {
		
		/**
		 * Alias x; the owner column is stock_id.
		 */
		public final static String TABLE = "stock_description";
		public final static String ALIAS = "x";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String STOCK_ID = "stock_id";
		public final static String _STOCK_ID = A+STOCK_ID;	
		
	    public final static String LANGUAGE_ID = "language_id";
	    public final static String _LANGUAGE_ID = A+LANGUAGE_ID;
	    
	    public final static String NAME = "name";
	    public final static String _NAME = A+NAME;
	    
	    public final static String DESCRIPTION = "description";
	    public final static String _DESCRIPTION = A+DESCRIPTION;
	}
	    
	/**
	 * Stock metadata information 
	 *
	 */
	public final class STOCK_METADATA {
		
		/**
		 * Alias y; "y.metadata" is keyed by the stock link "y.stock_id".
		 */
		public final static String TABLE = "stock_metadata";
		public final static String ALIAS = "y";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String STOCK_ID = "stock_id";
		public final static String _STOCK_ID = A+STOCK_ID;	
		
	    public final static String METADATA = "metadata";
	    public final static String _METADATA = A+METADATA;
	}
	
	/**
	 * Alias z is the last single letter; every class after this one uses a two-letter alias.
	 */
	public final class THEME {
		
		public final static String TABLE = "theme";
		public final static String ALIAS = "z";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String ID = "id";
		public final static String _ID = A+ID;	
		
	    public final static String PROJECT_ID = "project_id";
	    public final static String _PROJECT_ID = A+PROJECT_ID;
	    
	    public final static String CODE = "code";
	    public final static String _CODE = A+CODE;
	}
	    
	/**
	 * Alias aa gives A as "aa." and _NAME as "aa.name"; the prefix is still only the alias plus a
	 * dot.
	 */
	public final class THEME_DESCRIPTION {
		
		public final static String TABLE = "theme_description";
		public final static String ALIAS = "aa";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String THEME_ID = "theme_id";
		public final static String _THEME_ID = A+THEME_ID;	
		
	    public final static String LANGUAGE_ID = "language_id";
	    public final static String _LANGUAGE_ID = A+LANGUAGE_ID;

	    public final static String NAME = "name";
	    public final static String _NAME = A+NAME;
	    
	    public final static String DESCRIPTION = "description";
	    public final static String _DESCRIPTION = A+DESCRIPTION;
	}
	
	/**
	 * Both columns name a theme, but THEME offers only one ALIAS, so a query joining theme_id and
	 * parent_theme_id each to theme must add its own second alias for one side.
	 */
	public final class THEME_HIERARCHY {
		
		public final static String TABLE = "theme_hierarchy";
		public final static String ALIAS = "ab";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String THEME_ID = "theme_id";
		public final static String _THEME_ID = A+THEME_ID;	
		
	    public final static String PARENT_THEME_ID = "parent_theme_id";
	    public final static String _PARENT_THEME_ID = A+PARENT_THEME_ID;
	}
	
	/**
	 * Alias ac; two link columns and no ID, "ac.theme_id" and "ac.stock_id".
	 */
	public final class THEME_STOCK {
		
		public final static String TABLE = "theme_stock";
		public final static String ALIAS = "ac";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String THEME_ID = "theme_id";
		public final static String _THEME_ID = A+THEME_ID;	
		
	    public final static String STOCK_ID = "stock_id";
	    public final static String _STOCK_ID = A+STOCK_ID;
	}
	    
	/**
	 * Alias ad; link columns only, "ad.tu_id" and "ad.area_id".
	 */
	public final class TU_AREA {
		
		public final static String TABLE = "tu_area";
		public final static String ALIAS = "ad";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String TU_ID = "tu_id";
		public final static String _TU_ID = A+TU_ID;	
		
	    public final static String AREA_ID = "area_id";
	    public final static String _AREA_ID = A+AREA_ID;
	}
	
	/**
	 * Alias ae; TU_ID1 and TU_ID2 name the two ends of a pair, so a query resolving both against
	 * one table needs a second alias for that table, as with THEME_HIERARCHY.
	 */
	public final class TU_CONTIGUITY {
		
		public final static String TABLE = "tu_contiguity";
		public final static String ALIAS = "ae";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String CONTIGUITY_ID = "contiguity_id";
		public final static String _CONTIGUITY_ID = A+CONTIGUITY_ID;	
		
	    public final static String TU_ID1 = "tu_id1";
	    public final static String _TU_ID1 = A+TU_ID1;
	    
	    public final static String TU_ID2 = "tu_id2";
	    public final static String _TU_ID2 = A+TU_ID2;
	    
	    /**
	     * "ae.distance" is distinct from NEIGHBOURHOOD's "l.distance" and PROJECT's "o.distance"
	     * in a joined query.
	     */
	    public final static String DISTANCE = "distance";
	    public final static String _DISTANCE = A+DISTANCE;
	}
	    
	/**
	 * Alias af; the same three columns as TU_HIERARCHY_N_LEVEL without LEVEL.
	 */
	public final class TU_HIERARCHY {
		
		public final static String TABLE = "tu_hierarchy";
		public final static String ALIAS = "af";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String PROJECT_ID = "project_id";
		public final static String _PROJECT_ID = A+PROJECT_ID;	
		
	    public final static String TU_ID = "tu_id";
	    public final static String _TU_ID = A+TU_ID;
	    
	    public final static String PARENT_TU_ID = "parent_tu_id";
	    public final static String _PARENT_TU_ID = A+PARENT_TU_ID;
	}
	
	/**
	 * Alias ag; adds LEVEL, "ag.level", to the three columns of TU_HIERARCHY.
	 */
	public final class TU_HIERARCHY_N_LEVEL {
		
		public final static String TABLE = "tu_hierarchy_n_level";
		public final static String ALIAS = "ag";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String PROJECT_ID = "project_id";
		public final static String _PROJECT_ID = A+PROJECT_ID;	
		
	    public final static String TU_ID = "tu_id";
	    public final static String _TU_ID = A+TU_ID;
	    
	    public final static String PARENT_TU_ID = "parent_tu_id";
	    public final static String _PARENT_TU_ID = A+PARENT_TU_ID;

	    public final static String LEVEL = "level";
	    public final static String _LEVEL = A+LEVEL;
	}
	    
	/**
	 * Alias ah; "ah.value" is keyed by the pair "ah.tu_id" and "ah.stock_id".
	 */
	public final class TU_STOCK {
		
		public final static String TABLE = "tu_stock";
		public final static String ALIAS = "ah";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String TU_ID = "tu_id";
		public final static String _TU_ID = A+TU_ID;	
		
	    public final static String STOCK_ID = "stock_id";
	    public final static String _STOCK_ID = A+STOCK_ID;
	    
	    public final static String VALUE = "value";
	    public final static String _VALUE = A+VALUE;
	}
	
	/**
	 * Alias ai; the same tu_id and stock_id pair as TU_STOCK, carrying "ai.metadata" instead of a
	 * value.
	 */
	public final class TU_STOCK_METADATA {
		
		public final static String TABLE = "tu_stock_metadata";
		public final static String ALIAS = "ai";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String TU_ID = "tu_id";
		public final static String _TU_ID = A+TU_ID;	
		
	    public final static String STOCK_ID = "stock_id";
	    public final static String _STOCK_ID = A+STOCK_ID;
	    
	    public final static String METADATA = "metadata";
	    public final static String _METADATA = A+METADATA;
	}
	
	/**
	 * Alias aj; two link columns and no ID.
	 */
	public final class TU_ZONING {
		
		public final static String TABLE = "tu_zoning";
		public final static String ALIAS = "aj";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String TU_ID = "tu_id";
		public final static String _TU_ID = A+TU_ID;	
		
	    public final static String ZONING_ID = "zoning_id";
	    public final static String _ZONING_ID = A+ZONING_ID;
	}
	
	/**
	 * Alias ak; besides id, project and code, this class lists two geometry-like columns, centroid
	 * and outline.
	 */
	public final class UNIT {
		
		public final static String TABLE = "unit";
		public final static String ALIAS = "ak";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String ID = "id";
		public final static String _ID = A+ID;	
		
	    public final static String PROJECT_ID = "project_id";
	    public final static String _PROJECT_ID = A+PROJECT_ID;

	    public final static String CODE = "code";
	    public final static String _CODE = A+CODE;
	    
	    public final static String CENTROID = "centroid";
	    public final static String _CENTROID = A+CENTROID;

	    /**
	     * The qualified names are "ak.centroid" and "ak.outline".
	     */
	    public final static String OUTLINE = "outline";
	    public final static String _OUTLINE = A+OUTLINE;
	}
	    
	/**
	 * Alias al; its owner column is TU_ID ("tu_id") rather than a name ending in the table name,
	 * so code modelled on the other description classes must use this constant.
	 */
	public final class UNIT_DESCRIPTION {
		
		public final static String TABLE = "unit_description";
		public final static String ALIAS = "al";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String TU_ID = "tu_id";
		public final static String _TU_ID = A+TU_ID;	
		
	    public final static String LANGUAGE_ID = "language_id";
	    public final static String _LANGUAGE_ID = A+LANGUAGE_ID;
	    
	    public final static String NAME = "name";
	    public final static String _NAME = A+NAME;
	    
	    public final static String DESCRIPTION = "description";
	    public final static String _DESCRIPTION = A+DESCRIPTION;
	}
	
	/**
	 * Alias am; TAB_AL is "user am".
	 */
	public final class USER {
		
		public final static String TABLE = "user";
		public final static String ALIAS = "am";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		/**
		 * Column names in this class mostly have no underscores, such as usesysid, organizationid
		 * and userstatusid, while registration_date keeps one; each constant holds the exact
		 * spelling.
		 */
		public final static String USESYSID = "usesysid";
		public final static String _USESYSID = A+USESYSID;	
		
	    public final static String ORGANIZATIONID = "organizationid";
	    public final static String _ORGANIZATIONID = A+ORGANIZATIONID;
	    
	    public final static String USERSTATUSID = "userstatusid";
	    public final static String _USERSTATUSID = A+USERSTATUSID;

	    public final static String NAME = "name";
	    public final static String _NAME = A+NAME;
	    
	    public final static String FIRSTNAME = "firstname";
	    public final static String _FIRSTNAME = A+FIRSTNAME;

	    public final static String EMAIL = "email";
	    public final static String _EMAIL = A+EMAIL;
	    
	    public final static String ADDRESS = "address";
	    public final static String _ADDRESS = A+ADDRESS;

	    public final static String ZIPCODE = "zipcode";
	    public final static String _ZIPCODE = A+ZIPCODE;
	    
	    public final static String TOWN = "town";
	    public final static String _TOWN = A+TOWN;

	    public final static String PHONE = "phone";
	    public final static String _PHONE = A+PHONE;
	    
	    public final static String GSM = "gsm";
	    public final static String _GSM = A+GSM;

	    public final static String WEBLOGIN = "weblogin";
	    public final static String _WEBLOGIN = A+WEBLOGIN;
	    
	    /**
	     * The qualified forms here are "am.weblogin" and "am.webpswd".
	     */
	    public final static String WEBPSWD = "webpswd";
	    public final static String _WEBPSWD = A+WEBPSWD;
	    
	    public final static String REGISTRATION_DATE = "registration_date";
	    public final static String _REGISTRATION_DATE = A+REGISTRATION_DATE;

	    public final static String ISTERMACCEPTED = "istermaccepted";
	    public final static String _ISTERMACCEPTED = A+ISTERMACCEPTED;
	}
	    
	/**
	 * Alias an; this table's key column is user_status_id, not id, while USER spells its matching
	 * column userstatusid, so a join compares "am.userstatusid" with "an.user_status_id".
	 */
	public final class USER_STATUS {
		
		public final static String TABLE = "user_status";
		public final static String ALIAS = "an";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String USER_STATUS_ID = "user_status_id";
		public final static String _USER_STATUS_ID = A+USER_STATUS_ID;	
		
	    public final static String LABEL = "label";
	    public final static String _LABEL = A+LABEL;
	}
	    
	/**
	 * Alias ao; adds RANK, "ao.rank", to the id, project and code columns.
	 */
	public final class ZONING {
		
		public final static String TABLE = "zoning";
		public final static String ALIAS = "ao";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String ID = "id";
		public final static String _ID = A+ID;	
		
	    public final static String PROJECT_ID = "project_id";
	    public final static String _PROJECT_ID = A+PROJECT_ID;

	    public final static String CODE = "code";
	    public final static String _CODE = A+CODE;

	    public final static String RANK = "rank";
	    public final static String _RANK = A+RANK;
	}
	    
	/**
	 * Alias ap is the last one assigned; the next new class would take a different alias such as
	 * aq to keep every alias distinct.
	 */
	public final class ZONING_DESCRIPTION {
		
		public final static String TABLE = "zoning_description";
		public final static String ALIAS = "ap";
		public final static String A = ALIAS+".";
		public final static String TAB_AL = TABLE+" "+ALIAS;
		
		public final static String ZONING_ID = "zoning_id";
		public final static String _ZONING_ID = A+ZONING_ID;	
		
	    public final static String LANGUAGE_ID = "language_id";
	    public final static String _LANGUAGE_ID = A+LANGUAGE_ID;
	    
	    public final static String NAME = "name";
	    public final static String _NAME = A+NAME;
	    
	    public final static String DESCRIPTION = "description";
	    public final static String _DESCRIPTION = A+DESCRIPTION;
	}
}
