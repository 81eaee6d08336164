package daldeto;

/**
 * Provides unique identifiers, starting with 0 and increasing. Useful to generate IDs for the objects created during
 * one DaldeTo session 
 * 
 */
public class UniqueIdentifierProvider
{
  private static int uniqueId = 0;

  public static int getUniqueIdentifier()
  {
    return uniqueId++;
  }
  
  public static void reset()
  {
    uniqueId = 0;
  }
}
