package daldeto.data;

public interface AccessData
{
  /** Name of the file to save Java objects */
  public static final String FILE_OBJ = "daldeto.serial.hyp";
}
