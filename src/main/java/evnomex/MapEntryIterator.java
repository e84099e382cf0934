/*
 * Walks the positions of a ListAccessor and returns itself from next, so one object acts as the
 * entry for whichever position is current. index starts at -1 and last is size - 1, read once at
 * construction, so only removals made through remove are tracked. valid is true from next until
 * remove. Entry methods throw IllegalStateException when no position is current, and equals and
 * hashCode follow the Map.Entry rules on key and value.
 */
package evnomex;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Iterates the entries of the given {@link ListAccessor}, serving itself as
 * the {@link java.util.Map.Entry} of the current position.
 * @implements Iterator
 * @implements Map.Entry
 */
public final class MapEntryIterator implements Iterator, Map.Entry {
    public final ListAccessor container;
    public int index, last;
    public boolean valid;
    
    public MapEntryIterator(final ListAccessor container){
        this.container = container;
        // With size 3, last is 2, so exactly three next calls succeed.
        this.last = container.size - 1;
        this.index = -1;
    }
    
    @Override
    public final boolean hasNext(){
        return index < last;
    }
    
    @Override
    public final Object next(){
        if(!hasNext()){
            throw new NoSuchElementException();
        }
        index++;
        valid = true;
        return this;
    }
    
    @Override
    public final void remove(){
        if(!valid){
            throw new IllegalStateException();
        }
        container.removeAt(index);
        // Stepping index and last back makes the next call land on the element that shifted into
        // the removed slot. Removing at 1 from 3 leaves index 0 and last 1, and next then returns
        // the former third element at 1.
        index--;
        last--;
        valid = false;
    }
    
    @Override
    public final boolean equals(final Object object){
        if(!valid){
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }
        if(object instanceof Map.Entry){
            final Map.Entry entry = (Map.Entry)object;
            return ObjectHelper.equal(entry.getKey(), container.keyAt(index))
                && ObjectHelper.equal(entry.getValue(), container.valueAt(index));
        } else {
            return false;
        }
    }
    
    @Override
    public final Object getKey(){
        if(!valid){
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }
        return container.keyAt(index);
    }
    
    @Override
    public final Object getValue(){
        if(!valid){
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }
        return container.valueAt(index);
    }
    
    @Override
    public final int hashCode(){
        if(!valid){
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }
        final Object 
        key = container.keyAt(index), 
        value = container.valueAt(index);
        return  (key == null ? 0 : key.hashCode())
            ^   (value == null ? 0 : value.hashCode());
    }
    
    @Override
    public final String toString(){
        // Goes through getKey, so it also throws when no position is current.
        return getKey() + "=" + getValue();
    }
    
    @Override
    public final Object setValue(final Object object){
        if(!valid){
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }
        return container.setValueAt(index, object);
    }
}
