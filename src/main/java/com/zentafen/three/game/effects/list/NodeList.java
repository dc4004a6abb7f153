/*
 * Intrusive FIFO queue: addLast pushes at the tail and removeFirst pops the head. Links run
 * backwards, so next points toward the head and prev toward the tail.
 */
package com.zentafen.three.game.effects.list;

public final class NodeList<T extends LinkedNode> {
	public T head;
	public T tail;

	public final void clear() {
		head = tail = null;
	}

	public final void addLast(T node) {
		T tail = this.tail;
		node.next = tail;
		node.prev = null;
		this.tail = node;
		if (tail == null) {
			head = node;
		} else {
			tail.prev = node;
		}
	}

	public final T removeFirst() {
		T node = this.head;
		if (node != null) {
			T prev = (T) node.prev;
			this.head = prev;
			if (prev != null) {
				prev.next = null;
			} else {
				tail = null;
			}
		}
		return node;
	}

}
