package daldeto.hyperatlas.event;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * JUnit test methods to test the GlobalEvent class.
 */
public class GlobalEventJunitTest extends TestCase
{
	/** A constant for a description suffix for all the events. */
	private static final String DESCRIPTION_SUFFIX = "_DESCR";
	
	/** Fully qualified name of the tested event class. */
	public static String GLOBAL_EVENT_CLASSPATH = "daldeto.hyperatlas.event.GlobalEvent";
	
	/**
	 * Constructor
	 * 
	 * @param name
	 */
	public GlobalEventJunitTest(String name)
	{
		super(name);
	}

	public static void main(String[] args)
	{
		TestRunner.run(suite());
	}

	public static Test suite()
	{
		TestSuite suite = new TestSuite(GlobalEventJunitTest.class);
		return suite;
	}

	protected void setUp() throws Exception
	{
		//Initialize the test environment
		super.setUp();
	}

	protected void tearDown() throws Exception
	{
		//Clean up test environment
		super.tearDown();
	}
	
	
	/**
	 * Test method to ensure  that all the events identifiers have different values.
	 * 
	 * This test works by tested each fields that have the type "int" to ensure each of them holds a different value.
	 * 
	 * @see GlobalEvent#check()
	 * @throws Exception
	 */
	public void testEventsIdsConstantsValuesAreDifferent() throws Exception
	{
		ArrayList<Integer> ids	 = new ArrayList<Integer>();
		
		// Loads the class through the GLOBAL_EVENT_CLASSPATH string, so renaming or moving
		// GlobalEvent also requires updating that string.
		Class keysClass = Class.forName(GLOBAL_EVENT_CLASSPATH);
		// getDeclaredFields returns only fields declared in GlobalEvent, so the inherited eventId
		// field is never taken for an event id. Every int field declared there is treated as one.
		Field[] fields = keysClass.getDeclaredFields();
		
		for (int i = 0; i < fields.length; i++) {
			Field currField=fields[i];
			
			String fieldName=currField.getName();
			String fieldTypeName=currField.getType().getName();
			if ("int".equals(fieldTypeName)) {
				
				// getInt ignores its argument for static fields. Passing the name works only
				// because every int field in GlobalEvent is static.
				int currIdFieldValue=currField.getInt(fieldName);
				assertFalse("this identifier value is already used: "+currIdFieldValue, ids.contains(currIdFieldValue));
				
				ids.add(currIdFieldValue);
			} 
		}
	}
	
	
	
	/**
	 * Test method to ensure  that each event identifier has its associated description as a String field.
	 * 
	 * This test works by tested each fields that have the type "int" to ensure they have their associated description field. 
	 * The rule is that the name of the description field has to be the name of the int field is suffixed by the global description suffix {@link #DESCRIPTION_SUFFIX}.
	 * For example if the identifier field is <code>DATA_EVENT__ELEMENTARY_INDICATOR</code>, the description field name has to be <code>DATA_EVENT__ELEMENTARY_INDICATOR_DESCR</code>.
	 * 
	 * @see GlobalEvent#check()
	 * @throws Exception
	 */
	public void testDescriptionsExistForAllEvents() throws Exception
	{
		Class keysClass = Class.forName(GLOBAL_EVENT_CLASSPATH);
		Field[] fields = keysClass.getDeclaredFields();
		ArrayList<String> fieldsNames=new ArrayList<String>(fields.length);
		for (int i = 0; i < fields.length; i++) {
			fieldsNames.add(fields[i].getName());
		}
		
		for (int i = 0; i < fields.length; i++) {
			Field currField=fields[i];
			
			String fieldName=currField.getName();
			String fieldTypeName=currField.getType().getName();
			if ("int".equals(fieldTypeName)) {
				// The pairing is checked by name only; neither the type nor the content of the
				// _DESCR field is checked here.
				String expectedDescFieldName=fieldName+DESCRIPTION_SUFFIX; 
				assertTrue("expected field name <"+expectedDescFieldName+"> could not be found", fieldsNames.contains(expectedDescFieldName));
			} 
		}
	}

	/**
	 * Test method to check each event identifiers received by <code>GlobalEvent</code> class using the {@link GlobalEvent#check()} method.
	 * 
	 * This test works by tested each fields that have the type "int" to ensure means the eventId is checked by the {@link GlobalEvent#check()} method. Indeed a GlobalEvent identifer is checked by its constructor.  
	 * 
	 * @see GlobalEvent#check()
	 * @throws Exception
	 */
	public void testCheckForAllEventsIds() throws Exception
	{
		Class keysClass 	= Class.forName(GLOBAL_EVENT_CLASSPATH);
		Field[] fields 		= keysClass.getDeclaredFields();
		
		for (int i = 0; i < fields.length; i++) {
			Field currField = fields[i];
			
			String fieldName = currField.getName();
			String fieldTypeName = currField.getType().getName();
			
			if ("int".equals(fieldTypeName)) {
				
				int currIdFieldValue = currField.getInt(fieldName);
				// An unauthorized id does not throw here, because the constructor only prints a
				// stack trace. The explicit assertion is what makes the test fail.
				GlobalEvent ge = new GlobalEvent(currIdFieldValue);
				
				assertTrue("event id <" + currIdFieldValue + "> is not checked", ge.check());
			}
		}
	}

	/**
	 * Test method to check toString output on each event identifiers received by <code>GlobalEvent.toString()</code> class.
	 * 
	 * This test works by tested each fields that have the type "int" to ensure means the eventId is checked by <code>GlobalEvent.toString()</code> method. 
	 * The rule is here to find a field called as the same as the int field but with the string description suffix. For example, 
	 * means that the int field is <code>DATA_EVENT__ELEMENTARY_INDICATOR</code>, the string field holding the textual description of the event is <code>DATA_EVENT__ELEMENTARY_INDICATOR_DESCR</code>
	 * 
	 * 
	 * @see GlobalEvent#check()
	 * @throws Exception
	 */
	public void testToStringForEventsIds() throws Exception
	{
		ArrayList<Integer> ids	 = new ArrayList<Integer>();
		ArrayList<String> descs	 = new ArrayList<String>();
		
		HashMap<Integer, String> expectedIdDescMap = new HashMap<Integer, String>();
		HashMap<String, String> descMap = new HashMap<String, String>();
		
		Class keysClass = Class.forName(GLOBAL_EVENT_CLASSPATH);
		Field[] fields = keysClass.getDeclaredFields();
		ArrayList<Field> myFields=new ArrayList<Field>(fields.length);
		ArrayList<String> fieldsNames=new ArrayList<String>(fields.length);
		for (int i = 0; i < fields.length; i++) {
			myFields.add(fields[i]);
			fieldsNames.add(fields[i].getName());
		}

		for (Field currField : myFields) {

			String fieldName = currField.getName();
			String fieldTypeName = currField.getType().getName();

			if ("int".equals(fieldTypeName)) {

				int currIdFieldValue = currField.getInt(fieldName);
				
				ids.add(Integer.valueOf(currIdFieldValue));
				
				String expectedDescFieldName=fieldName+DESCRIPTION_SUFFIX; 
				// Keyed by value, which relies on the uniqueness that
				// testEventsIdsConstantsValuesAreDifferent checks.
				expectedIdDescMap.put(currIdFieldValue, expectedDescFieldName);
				
			} else if ("java.lang.String".equals(fieldTypeName)) {

				 // Every static String field is collected, keyed by its field name, so the
				 // descriptions can later be looked up by their expected names.
				 String currDesc = (String)currField.get(fieldName);
				
				descs.add(currDesc);
				descMap.put(fieldName, currDesc);
			}
		}
		
		Iterator<Integer> iter = ids.iterator();
		while (iter.hasNext()) {
			int currId = iter.next().intValue();
			GlobalEvent ge = new GlobalEvent(currId);
			String actualDesc=ge.toString();
			String expectedDescConstantName=expectedIdDescMap.get(currId);
			// When no field has the expected _DESCR name, expectedDesc is null, and the assertion
			// passes only if toString() also returns null.
			String expectedDesc=descMap.get(expectedDescConstantName);
			assertEquals("toString does not return " + expectedDescConstantName, expectedDesc, actualDesc);
		}
	}
	
	
}
