/*
 * Walks every nested class of the generated resource table and checks each public int id for three
 * things: it is unique, its top byte is 0x7f, and its type byte belongs to one class.
 */
package com.Telroto.BedTimeStories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {
  @Test
  public void idsAreDistinctInTheAppPackageWithOneTypeBytePerClass() throws Exception {
    Set<Integer> ids = new HashSet<>();
    Map<Integer, String> typeOwners = new HashMap<>();
    Class<?>[] types = R.class.getDeclaredClasses();
    for (Class<?> type : types) {
      String typeName = type.getSimpleName();
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        String name = typeName + "." + field.getName();
        assertTrue(name + " repeats an id", ids.add(id));
        // The top byte must be 0x7f, since 0x7f010002 >>> 24 gives 0x7f.
        assertEquals(name + " is outside the app package", 0x7f, id >>> 24);
        // Returns the class that first claimed this type byte, or null on first sight.
        String owner = typeOwners.putIfAbsent((id >> 16) & 0xff, typeName);
        assertTrue(name + " shares a type byte with " + owner,
            owner == null || owner.equals(typeName));
      }
    }
    // This fails if a nested class has no fields, since it then claims no type byte.
    assertEquals(types.length, typeOwners.size());
  }
}
