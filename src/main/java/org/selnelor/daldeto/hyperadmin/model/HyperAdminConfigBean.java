package org.selnelor.daldeto.hyperadmin.model;

/**
 * Mutable holder for eleven string settings, all filled through the constructor. Nothing is
 * validated, so any field may be null or empty and callers must check before use.
 */
public class HyperAdminConfigBean {

    private String mif;

    private String mid;

    private String structure;

    private String data;

    private String contiguity;

    private String cities;

    private String authorName;

    private String authorFirstname;

    private String datasetName;

    private String datasetDescription;

    private String outputFile;

    /**
     * All parameters are strings taken by position, so swapping two of them, such as authorName
     * and authorFirstname, still compiles and silently stores wrong values.
     */
    public HyperAdminConfigBean(String mif, String mid, String structure, String data, String contiguity, String cities,
            String authorName, String authorFirstname, String datasetName, String datasetDescription, String outputFile) {
        super();
        this.mif = mif;
        this.mid = mid;
        this.structure = structure;
        this.data = data;
        this.contiguity = contiguity;
        this.cities = cities;
        this.authorName = authorName;
        this.authorFirstname = authorFirstname;
        this.datasetName = datasetName;
        this.datasetDescription = datasetDescription;
        this.outputFile = outputFile;
    }

    /**
     * @return the mif
     */
    public String getMif() {
        return mif;
    }

    /**
     * @param mif the mif to set
     */
    public void setMif(String mif) {
        this.mif = mif;
    }

    /**
     * @return the mid
     */
    public String getMid() {
        return mid;
    }

    /**
     * @param mid the mid to set
     */
    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * @return the structure
     */
    public String getStructure() {
        return structure;
    }

    /**
     * @param structure the structure to set
     */
    public void setStructure(String structure) {
        this.structure = structure;
    }

    /**
     * @return the data
     */
    public String getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * @return the contiguity
     */
    public String getContiguity() {
        return contiguity;
    }

    /**
     * @param contiguity the contiguity to set
     */
    public void setContiguity(String contiguity) {
        this.contiguity = contiguity;
    }

    /**
     * @return the cities
     */
    public String getCities() {
        return cities;
    }

    /**
     * @param cities the cities to set
     */
    public void setCities(String cities) {
        this.cities = cities;
    }

    /**
     * @return the authorName
     */
    public String getAuthorName() {
        return authorName;
    }

    /**
     * @param authorName the authorName to set
     */
    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * @return the authorFirstname
     */
    public String getAuthorFirstname() {
        return authorFirstname;
    }

    /**
     * @param authorFirstname the authorFirstname to set
     */
    public void setAuthorFirstname(String authorFirstname) {
        this.authorFirstname = authorFirstname;
    }

    /**
     * @return the datasetName
     */
    public String getDatasetName() {
        return datasetName;
    }

    /**
     * @param datasetName the datasetName to set
     */
    public void setDatasetName(String datasetName) {
        this.datasetName = datasetName;
    }

    /**
     * @return the datasetDescription
     */
    public String getDatasetDescription() {
        return datasetDescription;
    }

    /**
     * @param datasetDescription the datasetDescription to set
     */
    public void setDatasetDescription(String datasetDescription) {
        this.datasetDescription = datasetDescription;
    }

    /**
     * @return the outputFile
     */
    public String getOutputFile() {
        return outputFile;
    }

    /**
     * @param outputFile the outputFile to set
     */
    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    /**
     * Builds one labelled line per field. It reads through the getters, so a subclass that
     * overrides a getter changes this output too.
     */
    @Override
    public String toString(){
        StringBuffer buf = new StringBuffer();
        // The platform separator makes the text differ between systems, for example "\n" on Unix
        // and "\r\n" on Windows.
        String newLine = System.getProperty("line.separator");

        // String concatenation turns a null field into the text "null" rather than failing.
        buf.append("MIF: "+this.getMif());
        buf.append(newLine);
        buf.append("MID: "+this.getMid());
        buf.append(newLine);
        buf.append("Structure: "+this.getStructure());
        buf.append(newLine);
        buf.append("Data: "+this.getData());
        buf.append(newLine);
        buf.append("Contiguity: "+this.getContiguity());
        buf.append(newLine);
        buf.append("Cities: "+this.getCities());
        buf.append(newLine);
        // Firstname is printed before name here, the reverse of the constructor's parameter order.
        buf.append("Author firstname: "+this.getAuthorFirstname());
        buf.append(newLine);
        buf.append("Author name: "+this.getAuthorName());
        buf.append(newLine);
        buf.append("Dataset name: "+this.getDatasetName());
        buf.append(newLine);
        buf.append("Dataset description: "+this.getDatasetDescription());
        buf.append(newLine);
        buf.append("Output file: "+this.getOutputFile());
        // Every line ends with a separator, including the last.
        buf.append(newLine);

        return buf.toString();
    }

}
