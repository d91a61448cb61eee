/*
 * Checks a keyed min-heap of values against its contract. setUp fills one heap with five values
 * keyed 5, 25, 10, -5 and 75, and leaves a second heap empty. JUnit rebuilds both before each
 * test, so no test sees another's changes. The tests expect getMin and extractMin to return the
 * value with the smallest key, and null on an empty heap. They also expect increaseKey and
 * decreaseKey to reject a move the wrong way and an absent value, and insert to ignore a value
 * already present.
 */
package ru.pritazo.stroganova.test.algorythms;

import java.util.NoSuchElementException;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import ru.pritazo.stroganova.algorythms.BinaryHeap;

public class BinaryHeapTest
{
    private BinaryHeap<Object, Integer> heap;
    private BinaryHeap<Object, Integer> emptyHeap;
    
    /**
     * The one element whose key the tests change; holding the reference lets them look it up
     * again, since Object equality is identity.
     */
    private Object value;
    private Integer oldKey;
    
    @Before
    public void setUp()
    { 
        heap = new BinaryHeap<Object, Integer>();
        emptyHeap = new BinaryHeap<Object, Integer>();

        value = new Object();
        oldKey = 10;
        
        heap.insert(new Object(), 5);
        heap.insert(new Object(), 25);
        // Key 10 sits mid-range, so lowering it to -10 drops it below the current minimum -5,
        // while raising it to 20 leaves it below 25 and 75.
        heap.insert(value, oldKey);
        heap.insert(new Object(), -5);
        heap.insert(new Object(), 75);
    }

    @Test
    public void testIsEmpty()
    {
        Assert.assertTrue(emptyHeap.isEmpty());
        Assert.assertFalse(heap.isEmpty());
    }

    @Test
    public void testSize()
    {
        Assert.assertTrue(emptyHeap.size()==0);
        Assert.assertTrue(heap.size()==5);
    }

    @Test
    public void testGetKey()
    {
        Assert.assertEquals(oldKey, heap.getKey(value));
        // A fresh Object was never inserted, so getKey is expected to answer null rather than
        // throw.
        Assert.assertNull(heap.getKey(new Object()));
    }

    @Test
    public void testExtractMin()
    {
        // Moving 10 to -10 makes value the new minimum, so extractMin must return it and the size
        // must fall from 5 to 4.
        heap.decreaseKey(value, -10);
        
        int oldSize = heap.size();
        Assert.assertEquals(value,heap.extractMin());
        Assert.assertTrue(oldSize-1 == heap.size());
        
        Assert.assertNull(emptyHeap.extractMin());
    }

    @Test
    public void testGetMin()
    {        
        heap.decreaseKey(value, -10);
        
        int oldSize = heap.size();
        Assert.assertEquals(value,heap.getMin());
        // getMin only reads the root, so the size stays at 5.
        Assert.assertTrue(oldSize == heap.size() );
        
        Assert.assertNull(emptyHeap.getMin());
    }

    @Test
    public void testIncreaeseKey()
    {
        Integer newKey = 20;
    
        try
        {
            // -10 is below the current key 10, so increaseKey must refuse it; reaching the empty
            // catch is the passing path.
            heap.increaseKey(value, -10);
            Assert.fail();
        }
        catch (IllegalArgumentException e)
        {
            
        }
        
        try
        {
            // An object that is not in the heap must give NoSuchElementException, not a silent
            // no-op.
            heap.increaseKey(new Object(), 10);
            Assert.fail();
        }
        catch (NoSuchElementException e)
        {
            
        }
        
        heap.increaseKey(value, newKey);
        Assert.assertEquals(newKey,heap.getKey(value));
    }

    @Test
    public void testDecreaeseKey()
    {
        Integer newKey = -10;
        
        try 
        {
            // 20 is above the current key 10, so decreaseKey must refuse it.
            heap.decreaseKey(value, 20);
            Assert.fail();
        }
        catch(IllegalArgumentException e)
        {
            
        }
        
        try
        {
            heap.decreaseKey(new Object(), 10);
            Assert.fail();
        }
        catch (NoSuchElementException e)
        {
            
        }
        
        heap.decreaseKey(value, newKey);
        Assert.assertEquals(newKey, heap.getKey(value));
        // -10 undercuts -5, so after the decrease value must be at the root.
        Assert.assertEquals(value, heap.getMin());
    }

    @Test
    public void testInsert()
    {
        Object newValue = new Object();
        Integer newKey = -10;
        int oldSize = heap.size();
        
        // value is already in the heap, so a second insert must not add an entry; only the size is
        // checked, not which key it ends with.
        heap.insert(value, -10); 
        Assert.assertTrue(oldSize == heap.size());
        
        oldSize = heap.size();
        heap.insert(newValue, newKey);
        Assert.assertTrue(oldSize+1 == heap.size());
    }
}
