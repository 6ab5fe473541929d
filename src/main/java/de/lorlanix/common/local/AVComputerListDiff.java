package de.lorlanix.common.local;

import de.lorlanix.framework.core.AVComputer;
import de.lorlanix.framework.core.AVComputerList;

import java.util.Vector;

public class
AVComputerListDiff {
	private Vector oldList = null;

	public AVComputerListDiff() {
		oldList = new Vector();
	}

	public AVComputerListDiffList generateDeltaList(AVComputerList list) {
		AVComputerListDiffList diff = new AVComputerListDiffList();
		Vector newList = list.getComputers();
		int index;

		// if null just return empty lists
		if (newList == null) {
			return diff;
		}
		
		// now generate add list
		for (int i = 0; i < newList.size(); i++) {
			if (oldList.contains(newList.elementAt(i)) == false) {
				diff.addedComputers.addElement(((AVComputer)newList.elementAt(i)).copy());
			}
		}
				
		// now generate change list
		for (int i = 0; i < newList.size(); i++) {
			// get position in old list
			if ((index = oldList.indexOf(newList.elementAt(i))) != -1) {
				// if the alias changed, then add to change list
				if ((((AVComputer)oldList.elementAt(index)).getAlias().equals(((AVComputer)newList.elementAt(i)).getAlias()) == false)) {
					diff.changedComputers.addElement(((AVComputer)newList.elementAt(i)).copy());
				}
			}
		}

		// now generate remove list
		for (int i = 0; i < oldList.size(); i++) {
			if (newList.contains(oldList.elementAt(i)) == false) {
				diff.removedComputers.addElement(((AVComputer)oldList.elementAt(i)).copy());
			}
		}

		// now set old list to new, synchronize old list to represent real
		oldList = synchronizeList(oldList, diff);
		
		return diff;
	}

	private Vector synchronizeList(Vector oldList, AVComputerListDiffList diff) {
		Vector list = oldList;
		
		for (int i = 0; i < diff.getAddedComputers().size(); i++) list.addElement(diff.getAddedComputers().elementAt(i));
		for (int i = 0; i < diff.getChangedComputers().size(); i++) {
			list.removeElement(diff.getChangedComputers().elementAt(i));
			list.addElement(diff.getChangedComputers().elementAt(i));
		}
		for (int i = 0; i < diff.getRemovedComputers().size(); i++) list.removeElement(diff.getRemovedComputers().elementAt(i));
		
		return list;
	}	
}
