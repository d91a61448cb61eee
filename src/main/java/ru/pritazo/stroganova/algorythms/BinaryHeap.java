package ru.pritazo.stroganova.algorythms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * A binary heap realization for Dijkstra algorythm.
 *
 * @param <V> Value (a vertex, in our case)
 * @param <K> Key
 */
public class BinaryHeap<V, K extends Comparable<? super K>> {
	
	private final List<V> heap;
	private final Map<V, K> valueKeyMap;
	/**
	 * Invariant: for every value at list index i, valueIndexMap holds i and valueKeyMap holds its
	 * current key. decreaseKey and increaseKey rely on this to find a value without a scan.
	 */
	private final Map<V, Integer> valueIndexMap;
	
	public BinaryHeap(){
		heap = new ArrayList<V>();
		valueKeyMap = new HashMap<V, K>();
		valueIndexMap = new HashMap<V, Integer>();
	}
	
	/**
	 * Returns the heap size.
	 * @return heap size
	 */
	public int size(){
		return heap.size();
	}
	
	/**
	 * Checks if the heap is empty.
	 * @return true if the heap is empty
	 */
	public boolean isEmpty(){
		if (size() == 0){
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the current key corresponding to the value.
	 * @param value
	 * @return corresponding key for the value
	 */
	public K getKey(V value){
		return valueKeyMap.get(value);
	}
	
	/**
	 * Insert a pair value/key into the heap.
	 * @param value
	 * @param key
	 */
	public void insert(V value, K key){
		// Inserting a value that is already present only updates its key, moving it in whichever
		// direction the new key requires.
		if (valueKeyMap.containsKey(value)){
			if (valueKeyMap.get(value).compareTo(key) < 0){
				increaseKey(value, key);
			} else {
				// An equal key goes here, because decreaseKey accepts equal keys and increaseKey
				// rejects them.
				decreaseKey(value, key);
			}
		} else {
			heap.add(value);
			valueIndexMap.put(value, heap.size() - 1);
			valueKeyMap.put(value, key);
			siftUp(heap.size() - 1);
		}
	}

	/**
	 * Returns the min value from the heap and deletes it.
	 * @return the min value from the heap
	 */
	public V extractMin(){
		if (isEmpty()){
			return null;
		}
		V min = heap.get(0);
		// The last element fills the root, and siftDown then moves it to its place.
		heap.set(0, heap.get(size() - 1));
		valueIndexMap.put(heap.get(0), 0);
		valueIndexMap.remove(min);
		valueKeyMap.remove(min);
		heap.remove(size() - 1); 
		siftDown(0);
		return min;
	}
	
	/**
	 * Returns the min value from the heap.
	 * @return min value from the heap
	 */
	public V getMin(){
		if (isEmpty()){
			return null;
		}
		return heap.get(0);
	}
	
	/**
	 * Replaces the current key for the value with a smaller new one.
	 * @param value
	 * @param newKey
	 * @throws IllegalArgumentException
	 * @throws NoSuchElementException
	 */
	public void decreaseKey(V value, K newKey){
		Integer index = valueIndexMap.get(value);
		if (index == null){
			throw new NoSuchElementException();
		}
		if (valueKeyMap.get(value).compareTo(newKey) < 0){
			throw new IllegalArgumentException
				("The key replaced is less than the new one");
		}
		valueKeyMap.put(value, newKey);
		siftUp(index);
	}

	/**
	 * Replaces the current key for the value with a greater new one.
	 * @param value
	 * @param newKey
	 * @throws IllegalArgumentException
	 * @throws NoSuchElementException
	 */
	public void increaseKey(V value, K newKey){
		Integer index = valueIndexMap.get(value);
		if (index == null){
			throw new NoSuchElementException();
		}
		// An equal key is rejected here, unlike in decreaseKey.
		if (valueKeyMap.get(value).compareTo(newKey) >= 0){
			throw new IllegalArgumentException
				("The key replaced is greater than the new one");
		}
		valueKeyMap.put(value, newKey);
		siftDown(index);
	}

	/**
	 * Moves up only while strictly smaller than the parent, so equal keys keep their order.
	 */
	private void siftUp(int i){
		for (int j = i; j > 0 && valueKeyMap.get(heap.get(j)).
				compareTo(valueKeyMap.get(heap.get(parent(j)))) < 0; 
				j = parent(j)){
			swap(j, parent(j));
		}
	}
	
	private void siftDown(int i){
		int minIndex = getMinimalSon(i);
		if (minIndex == -1){
			return;
		}
		if (valueKeyMap.get(heap.get(i)).
				compareTo(valueKeyMap.get(heap.get(minIndex))) > 0){
			swap(i, minIndex);
			siftDown(minIndex);
		}
	}
	
	/**
	 * Returns -1 for a leaf. On a tie the left child wins.
	 */
	private int getMinimalSon(int i){
		if (left(i) >= heap.size()){
			return -1;
		}
		if (right(i) >= heap.size()){
			return left(i);
		}
		return (valueKeyMap.get(heap.get(left(i))).
				compareTo(valueKeyMap.get(heap.get(right(i)))) <= 0) ?
				left(i) : right(i);
	}
	
	private void swap(int i, int j){
		V temp = heap.get(i);
		// Both index entries are updated first, while heap.get(i) still holds the old value.
		valueIndexMap.put(heap.get(j), i);
		valueIndexMap.put(heap.get(i), j);
		heap.set(i, heap.get(j));
		heap.set(j, temp);
	}
	
	/**
	 * parent(0) is 0, which ends siftUp at the root. For example, index 4 has parent 1, and the
	 * children of 1 are 3 and 4.
	 */
	private int parent(int i){
		return (i - 1)/2;
	}
	
	private int left(int i){
		return 2 * i + 1;
	}
	
	private int right(int i){
		return 2 * i + 2;
	}
	
	@Override
	public String toString() {
		return heap.toString();
	}
}
