-- Schema of the administration program's database (PostgreSQL 15, PostGIS 3).
-- Run once in a new database:  psql -v ON_ERROR_STOP=1 -d <database> -f schema.sql
-- Tables and columns are those of org.selnelor.daldeto.db.DB and of the SQL in DBOutput; the
-- positional INSERTs of DBOutput fix the column order of project_description, tu_stock, tu_area,
-- tu_zoning, contiguity_zoning and contiguity_area. Deleting a project deletes all its rows.

CREATE EXTENSION IF NOT EXISTS postgis;

CREATE TABLE language (
    id serial PRIMARY KEY,
    code varchar(8) NOT NULL UNIQUE,
    name varchar(64)
);
-- the locales of the application bundle
INSERT INTO language (code, name) VALUES ('en', 'English'), ('fr', 'Français');

CREATE TABLE organization (
    id serial PRIMARY KEY,
    name varchar(255) NOT NULL,
    address varchar(255),
    zipcode varchar(32),
    town varchar(128),
    phone varchar(64)
);

CREATE TABLE user_status (
    user_status_id serial PRIMARY KEY,
    label varchar(64)
);

-- one row per PostgreSQL role that logged in (usesysid of pg_user), made by ha_user_insertion
CREATE TABLE "user" (
    usesysid integer PRIMARY KEY,
    organizationid integer REFERENCES organization (id) ON DELETE SET NULL,
    userstatusid integer REFERENCES user_status (user_status_id) ON DELETE SET NULL,
    name varchar(128),
    firstname varchar(128),
    email varchar(255),
    address varchar(255),
    zipcode varchar(32),
    town varchar(128),
    phone varchar(64),
    gsm varchar(64),
    weblogin varchar(128),
    webpswd varchar(128),
    registration_date date DEFAULT current_date,
    istermaccepted boolean DEFAULT false
);

CREATE TABLE project (
    id serial PRIMARY KEY,
    code varchar(128) NOT NULL UNIQUE,
    creator_id integer,
    creation_date date DEFAULT current_date,
    distance integer,
    distance_unit varchar(32),
    point_1 geometry,
    point_2 geometry,
    map_bounds geometry
);

CREATE TABLE projectid (
    id integer
);

CREATE TABLE project_description (
    project_id integer NOT NULL REFERENCES project (id) ON DELETE CASCADE,
    language_id integer NOT NULL REFERENCES language (id),
    name varchar(255),
    description text,
    PRIMARY KEY (project_id, language_id)
);

CREATE TABLE area (
    id serial PRIMARY KEY,
    project_id integer NOT NULL REFERENCES project (id) ON DELETE CASCADE,
    code varchar(128) NOT NULL,
    UNIQUE (project_id, code)
);

CREATE TABLE area_description (
    area_id integer NOT NULL REFERENCES area (id) ON DELETE CASCADE,
    language_id integer NOT NULL REFERENCES language (id),
    name varchar(255),
    description text,
    PRIMARY KEY (area_id, language_id)
);

CREATE TABLE zoning (
    id serial PRIMARY KEY,
    project_id integer NOT NULL REFERENCES project (id) ON DELETE CASCADE,
    code varchar(128) NOT NULL,
    rank integer,
    UNIQUE (project_id, code)
);

CREATE TABLE zoning_description (
    zoning_id integer NOT NULL REFERENCES zoning (id) ON DELETE CASCADE,
    language_id integer NOT NULL REFERENCES language (id),
    name varchar(255),
    description text,
    PRIMARY KEY (zoning_id, language_id)
);

CREATE TABLE stock (
    id serial PRIMARY KEY,
    project_id integer NOT NULL REFERENCES project (id) ON DELETE CASCADE,
    code varchar(128) NOT NULL,
    UNIQUE (project_id, code)
);

CREATE TABLE stock_description (
    stock_id integer NOT NULL REFERENCES stock (id) ON DELETE CASCADE,
    language_id integer NOT NULL REFERENCES language (id),
    name varchar(255),
    description text,
    PRIMARY KEY (stock_id, language_id)
);

CREATE TABLE stock_metadata (
    stock_id integer NOT NULL REFERENCES stock (id) ON DELETE CASCADE,
    metadata text
);

CREATE TABLE unit (
    id serial PRIMARY KEY,
    project_id integer NOT NULL REFERENCES project (id) ON DELETE CASCADE,
    code varchar(128) NOT NULL,
    centroid geometry,
    outline geometry,
    UNIQUE (project_id, code)
);

CREATE TABLE unit_description (
    tu_id integer NOT NULL REFERENCES unit (id) ON DELETE CASCADE,
    language_id integer NOT NULL REFERENCES language (id),
    name varchar(255),
    description text,
    PRIMARY KEY (tu_id, language_id)
);

CREATE TABLE tu_stock (
    tu_id integer NOT NULL REFERENCES unit (id) ON DELETE CASCADE,
    stock_id integer NOT NULL REFERENCES stock (id) ON DELETE CASCADE,
    value double precision,
    PRIMARY KEY (tu_id, stock_id)
);

CREATE TABLE tu_stock_metadata (
    tu_id integer NOT NULL REFERENCES unit (id) ON DELETE CASCADE,
    stock_id integer NOT NULL REFERENCES stock (id) ON DELETE CASCADE,
    metadata text
);

CREATE TABLE tu_area (
    tu_id integer NOT NULL REFERENCES unit (id) ON DELETE CASCADE,
    area_id integer NOT NULL REFERENCES area (id) ON DELETE CASCADE,
    PRIMARY KEY (tu_id, area_id)
);

CREATE TABLE tu_zoning (
    tu_id integer NOT NULL REFERENCES unit (id) ON DELETE CASCADE,
    zoning_id integer NOT NULL REFERENCES zoning (id) ON DELETE CASCADE,
    PRIMARY KEY (tu_id, zoning_id)
);

CREATE TABLE tu_hierarchy (
    project_id integer NOT NULL REFERENCES project (id) ON DELETE CASCADE,
    tu_id integer NOT NULL REFERENCES unit (id) ON DELETE CASCADE,
    parent_tu_id integer NOT NULL REFERENCES unit (id) ON DELETE CASCADE,
    PRIMARY KEY (tu_id, parent_tu_id)
);

CREATE TABLE tu_hierarchy_n_level (
    project_id integer NOT NULL REFERENCES project (id) ON DELETE CASCADE,
    tu_id integer NOT NULL REFERENCES unit (id) ON DELETE CASCADE,
    parent_tu_id integer NOT NULL REFERENCES unit (id) ON DELETE CASCADE,
    level integer
);

CREATE TABLE contiguity (
    id serial PRIMARY KEY,
    project_id integer NOT NULL REFERENCES project (id) ON DELETE CASCADE,
    code varchar(128) NOT NULL,
    UNIQUE (project_id, code)
);

CREATE TABLE contiguity_description (
    contiguity_id integer NOT NULL REFERENCES contiguity (id) ON DELETE CASCADE,
    language_id integer NOT NULL REFERENCES language (id),
    name varchar(255),
    description text,
    PRIMARY KEY (contiguity_id, language_id)
);

CREATE TABLE contiguity_zoning (
    contiguity_id integer NOT NULL REFERENCES contiguity (id) ON DELETE CASCADE,
    zoning_id integer NOT NULL REFERENCES zoning (id) ON DELETE CASCADE,
    PRIMARY KEY (contiguity_id, zoning_id)
);

CREATE TABLE contiguity_area (
    contiguity_id integer NOT NULL REFERENCES contiguity (id) ON DELETE CASCADE,
    area_id integer NOT NULL REFERENCES area (id) ON DELETE CASCADE,
    PRIMARY KEY (contiguity_id, area_id)
);

CREATE TABLE tu_contiguity (
    contiguity_id integer NOT NULL REFERENCES contiguity (id) ON DELETE CASCADE,
    tu_id1 integer NOT NULL REFERENCES unit (id) ON DELETE CASCADE,
    tu_id2 integer NOT NULL REFERENCES unit (id) ON DELETE CASCADE,
    distance real,
    PRIMARY KEY (contiguity_id, tu_id1, tu_id2)
);

CREATE TABLE neighbourhood (
    id serial PRIMARY KEY,
    project_id integer NOT NULL REFERENCES project (id) ON DELETE CASCADE,
    code varchar(128) NOT NULL,
    contiguity_id integer NOT NULL REFERENCES contiguity (id) ON DELETE CASCADE,
    distance double precision,
    comparator varchar(8),
    UNIQUE (project_id, code)
);

CREATE TABLE neighbourhood_description (
    neighbourhood_id integer NOT NULL REFERENCES neighbourhood (id) ON DELETE CASCADE,
    language_id integer NOT NULL REFERENCES language (id),
    name varchar(255),
    description text,
    PRIMARY KEY (neighbourhood_id, language_id)
);

-- numerator_id and denominator_id hold stock codes (DBOutput.addPertinentRatios sets them as text)
CREATE TABLE ratio (
    id serial PRIMARY KEY,
    numerator_id varchar(128) NOT NULL,
    denominator_id varchar(128) NOT NULL,
    project_id integer NOT NULL REFERENCES project (id) ON DELETE CASCADE,
    UNIQUE (project_id, numerator_id, denominator_id)
);

CREATE TABLE ratio_description (
    ratio_id integer NOT NULL REFERENCES ratio (id) ON DELETE CASCADE,
    language_id integer NOT NULL REFERENCES language (id),
    name varchar(255),
    PRIMARY KEY (ratio_id, language_id)
);

CREATE TABLE project_default (
    project_id integer PRIMARY KEY REFERENCES project (id) ON DELETE CASCADE,
    area_id integer REFERENCES area (id) ON DELETE SET NULL,
    zoning_id integer REFERENCES zoning (id) ON DELETE SET NULL,
    numerator_id integer REFERENCES stock (id) ON DELETE SET NULL,
    denominator_id integer REFERENCES stock (id) ON DELETE SET NULL,
    global_dev_area_id integer REFERENCES area (id) ON DELETE SET NULL,
    medium_dev_zoning_id integer REFERENCES zoning (id) ON DELETE SET NULL
);

CREATE TABLE theme (
    id serial PRIMARY KEY,
    project_id integer NOT NULL REFERENCES project (id) ON DELETE CASCADE,
    code varchar(128) NOT NULL,
    UNIQUE (project_id, code)
);

CREATE TABLE theme_description (
    theme_id integer NOT NULL REFERENCES theme (id) ON DELETE CASCADE,
    language_id integer NOT NULL REFERENCES language (id),
    name varchar(255),
    description text,
    PRIMARY KEY (theme_id, language_id)
);

CREATE TABLE theme_hierarchy (
    theme_id integer NOT NULL REFERENCES theme (id) ON DELETE CASCADE,
    parent_theme_id integer NOT NULL REFERENCES theme (id) ON DELETE CASCADE
);

CREATE TABLE theme_stock (
    theme_id integer NOT NULL REFERENCES theme (id) ON DELETE CASCADE,
    stock_id integer NOT NULL REFERENCES stock (id) ON DELETE CASCADE
);

CREATE TABLE decorative_geometry (
    id serial PRIMARY KEY,
    project_id integer NOT NULL REFERENCES project (id) ON DELETE CASCADE,
    border_color_r integer,
    border_color_g integer,
    border_color_b integer,
    bg_color_r integer,
    bg_color_g integer,
    bg_color_b integer,
    geom geometry
);

CREATE TABLE dataset (
    id serial PRIMARY KEY,
    filename varchar(255),
    visible boolean DEFAULT true,
    submitter_id integer,
    submission_date date DEFAULT current_date
);

CREATE TABLE dataset_description (
    dataset_id integer NOT NULL REFERENCES dataset (id) ON DELETE CASCADE,
    lang_id integer NOT NULL REFERENCES language (id),
    name varchar(255),
    description text
);

CREATE TABLE result (
    code varchar(128)
);

-- The names DBOutput calls, over today's PostGIS functions.
CREATE FUNCTION centroid(geometry) RETURNS geometry
    AS 'SELECT ST_Centroid($1)' LANGUAGE sql IMMUTABLE STRICT;

CREATE FUNCTION geomunion(geometry, geometry) RETURNS geometry
    AS 'SELECT ST_Union($1, $2)' LANGUAGE sql IMMUTABLE STRICT;

-- Adds the "user" row of the role named login when it has none; returns its usesysid, or -1 when
-- no role has that name.
CREATE FUNCTION ha_user_insertion(login text) RETURNS integer AS $$
DECLARE
    uid integer;
BEGIN
    SELECT usesysid::integer INTO uid FROM pg_user WHERE usename = login;
    IF uid IS NULL THEN
        RETURN -1;
    END IF;
    INSERT INTO "user" (usesysid) VALUES (uid) ON CONFLICT (usesysid) DO NOTHING;
    RETURN uid;
END
$$ LANGUAGE plpgsql;

-- The id of the project of this code; raises 'Invalid project id : <code>' when there is none.
CREATE FUNCTION ha_project_id(project_code text) RETURNS integer AS $$
DECLARE
    pid integer;
BEGIN
    SELECT id INTO pid FROM project WHERE code = project_code;
    IF pid IS NULL THEN
        RAISE EXCEPTION 'Invalid project id : %', project_code;
    END IF;
    RETURN pid;
END
$$ LANGUAGE plpgsql;

-- Sets the project's default area, zoning, ratio and deviation references, given by their codes
-- (null codes stay unset); returns the project id.
CREATE FUNCTION ha_set_project_defaults(project_code text, area_code text, zoning_code text,
        numerator_code text, denominator_code text, global_dev_area_code text,
        medium_dev_zoning_code text) RETURNS integer AS $$
DECLARE
    pid integer := ha_project_id(project_code);
    codes text[] := ARRAY[area_code, zoning_code, numerator_code, denominator_code,
        global_dev_area_code, medium_dev_zoning_code];
    ids integer[];
BEGIN
    SELECT ARRAY[
        (SELECT id FROM area WHERE project_id = pid AND code = area_code),
        (SELECT id FROM zoning WHERE project_id = pid AND code = zoning_code),
        (SELECT id FROM stock WHERE project_id = pid AND code = numerator_code),
        (SELECT id FROM stock WHERE project_id = pid AND code = denominator_code),
        (SELECT id FROM area WHERE project_id = pid AND code = global_dev_area_code),
        (SELECT id FROM zoning WHERE project_id = pid AND code = medium_dev_zoning_code)] INTO ids;
    FOR i IN 1..6 LOOP
        IF ids[i] IS NULL AND codes[i] IS NOT NULL THEN
            RAISE EXCEPTION 'Unknown code in project % : %', project_code, codes[i];
        END IF;
    END LOOP;
    INSERT INTO project_default (project_id, area_id, zoning_id, numerator_id, denominator_id,
            global_dev_area_id, medium_dev_zoning_id)
        VALUES (pid, ids[1], ids[2], ids[3], ids[4], ids[5], ids[6])
        ON CONFLICT (project_id) DO UPDATE SET area_id = EXCLUDED.area_id,
            zoning_id = EXCLUDED.zoning_id, numerator_id = EXCLUDED.numerator_id,
            denominator_id = EXCLUDED.denominator_id,
            global_dev_area_id = EXCLUDED.global_dev_area_id,
            medium_dev_zoning_id = EXCLUDED.medium_dev_zoning_id;
    RETURN pid;
END
$$ LANGUAGE plpgsql;

-- Sets (adds or replaces) the value of a stock for a unit, all given by their codes; returns 1.
CREATE FUNCTION ha_set_stock(project_code text, unit_code text, stock_code text,
        stock_value double precision) RETURNS integer AS $$
DECLARE
    pid integer := ha_project_id(project_code);
    uid integer;
    sid integer;
BEGIN
    SELECT id INTO uid FROM unit WHERE project_id = pid AND code = unit_code;
    SELECT id INTO sid FROM stock WHERE project_id = pid AND code = stock_code;
    IF uid IS NULL OR sid IS NULL THEN
        RAISE EXCEPTION 'Unknown unit % or stock % in project %', unit_code, stock_code, project_code;
    END IF;
    INSERT INTO tu_stock (tu_id, stock_id, value) VALUES (uid, sid, stock_value)
        ON CONFLICT (tu_id, stock_id) DO UPDATE SET value = EXCLUDED.value;
    RETURN 1;
END
$$ LANGUAGE plpgsql;

-- Gives every unit that has lower units (tu_hierarchy) the sum of the stock's values of the units
-- at the bottom of its hierarchy; a unit none of whose bottom units has a value gets none.
-- Returns the number of units set.
CREATE FUNCTION ha_aggregate_stock(project_code text, stock_code text) RETURNS integer AS $$
DECLARE
    pid integer := ha_project_id(project_code);
    sid integer;
    n integer;
BEGIN
    SELECT id INTO sid FROM stock WHERE project_id = pid AND code = stock_code;
    IF sid IS NULL THEN
        RAISE EXCEPTION 'Unknown stock % in project %', stock_code, project_code;
    END IF;
    WITH RECURSIVE below (ancestor, tu) AS (
        SELECT parent_tu_id, tu_id FROM tu_hierarchy WHERE project_id = pid
        UNION
        SELECT below.ancestor, h.tu_id FROM below
            JOIN tu_hierarchy h ON h.parent_tu_id = below.tu AND h.project_id = pid
    ), sums AS (
        SELECT below.ancestor, sum(s.value) AS total FROM below
            JOIN tu_stock s ON s.tu_id = below.tu AND s.stock_id = sid
        WHERE NOT EXISTS (SELECT 1 FROM tu_hierarchy c WHERE c.parent_tu_id = below.tu)
        GROUP BY below.ancestor
    )
    INSERT INTO tu_stock (tu_id, stock_id, value) SELECT ancestor, sid, total FROM sums
        ON CONFLICT (tu_id, stock_id) DO UPDATE SET value = EXCLUDED.value;
    GET DIAGNOSTICS n = ROW_COUNT;
    RETURN n;
END
$$ LANGUAGE plpgsql;

-- Sets the distance of two units in a contiguity, the pair being stored once whatever its
-- direction; returns 1.
CREATE FUNCTION ha_set_unit_contiguity(contiguity integer, unit1 integer, unit2 integer,
        dist real) RETURNS integer AS $$
BEGIN
    UPDATE tu_contiguity SET distance = dist WHERE contiguity_id = contiguity
        AND ((tu_id1 = unit1 AND tu_id2 = unit2) OR (tu_id1 = unit2 AND tu_id2 = unit1));
    IF NOT FOUND THEN
        INSERT INTO tu_contiguity (contiguity_id, tu_id1, tu_id2, distance)
            VALUES (contiguity, unit1, unit2, dist);
    END IF;
    RETURN 1;
END
$$ LANGUAGE plpgsql;

-- Puts the unit under its parent unit (tu_hierarchy), adding the parent unit when the project has
-- none of that code; returns the parent's id, or -1 when the project has no unit of unit_code.
CREATE FUNCTION ha_create_add_unit_sup(pid integer, unit_code text, parent_code text)
        RETURNS integer AS $$
DECLARE
    uid integer;
    parent integer;
BEGIN
    SELECT id INTO uid FROM unit WHERE project_id = pid AND code = unit_code;
    IF uid IS NULL THEN
        RETURN -1;
    END IF;
    SELECT id INTO parent FROM unit WHERE project_id = pid AND code = parent_code;
    IF parent IS NULL THEN
        INSERT INTO unit (project_id, code) VALUES (pid, parent_code) RETURNING id INTO parent;
    END IF;
    INSERT INTO tu_hierarchy (project_id, tu_id, parent_tu_id) VALUES (pid, uid, parent)
        ON CONFLICT DO NOTHING;
    RETURN parent;
END
$$ LANGUAGE plpgsql;
