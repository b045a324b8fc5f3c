/*
 * Base class for selectors that find an annotated member. Subclasses supply the lookups and the
 * state, and this class builds presence checks and a best-match lookup on top of them.
 * hasAnyTarget tries findPrimary, then findAlternate, then findFallbackTarget. findBest and
 * hasPrimary use only findExact, with findFallbackTarget as the fallback.
 */
package unnamed;

import java.util.Iterator;

public abstract class AbstractSelector implements Selector {
	public static final SelectorKind defaultKind = SelectorKind.DEFAULT;
	
	public abstract Class getOwnerClass();
	
	public abstract TypeDescriptor getDefaultSpec();
	
	public abstract SelectorKind getKind();
	
	public abstract TypeDescriptor getSpec();
	
	/**
	 * The callback, fallback and types hooks return null by default, so a subclass overrides only
	 * the ones it has.
	 */
	public Resolver getCallback() {
		return null;
	}
	
	public hb getFallback() {
		return null;
	}
	
	public abstract PropertySettings getFormat();
	
	public abstract ResolvedType getState();
	
	public Class<?>[] getTypes() {
		return null;
	}
	
	/**
	 * Returns whether findPrimary, findAlternate or findFallbackTarget yields a member.
	 */
	public boolean hasAnyTarget() {
		AnnotatedMember m = findPrimary();
		if (m == null) {
			m = findAlternate();
			if (m == null)
				m = findFallbackTarget();
		}
		return m != null;
	}
	
	/**
	 * Returns whether findBest yields a member.
	 */
	public boolean hasPrimary() {
		return findBest() != null;
	}
	
	public abstract boolean isActive();
	
	public boolean supportsPrefetch() {
		return false;
	}
	
	public abstract boolean isPending();
	
	public abstract boolean accepts(TypeDescriptor spec);
	
	public abstract boolean isEnabled();
	
	public abstract wa findExact();
	
	public abstract boolean isEmpty();
	
	public abstract boolean isClosed();
	
	public abstract ParamRef findFallbackTarget();
	
	public abstract ParameterLink findPrimary();
	
	public abstract wa findAlternate();
	
	public abstract Iterator candidates();
	
	/**
	 * Final, so findBest and hasPrimary keep the same exact-then-fallback order in every subclass.
	 * findFallbackTarget is called only when findExact returns null.
	 */
	public final AnnotatedMember findBest() {
		AnnotatedMember m = findExact();
		return m == null ? findFallbackTarget() : m;
	}
}
