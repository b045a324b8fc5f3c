/*
 * Supplies a value in one of two modes chosen by the constructor. Mode 0 forwards to a delegate
 * supplier and turns an SSLPeerUnverifiedException into EmptyValues.j. Mode 1 looks up an
 * OrderedMapHolder in the owner's store under a fixed key, and creates and stores one when the key
 * holds anything else.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class ViewModelSupplier extends AnnotationFilter implements ValueSupplier{
	public final int kind;
	public final Object source;

	public ViewModelSupplier(ValueSupplier delegate) {
		super(0);
		kind = 0;
		// The delegate must also be an AnnotationFilter, or this cast throws ClassCastException at
		// construction.
		source = (AnnotationFilter)delegate;
	}

	public ViewModelSupplier(StoreOwner source) {
		super(0);
		kind = 1;
		this.source = source;
	}

	@Override
	public final Object get() {
		switch(kind) {
			case 0:
				try {
					return (List)((ValueSupplier)source).get();
				} catch (Exception e) {
					// the delegate may throw this checked exception without declaring it
					if (e instanceof SSLPeerUnverifiedException) {
						return EmptyValues.j;
					}
					// Any other exception, including a ClassCastException from the List cast, is
					// rethrown unchanged.
					throw e;
				}
			default: {
				StoreOwner viewModelStoreOwner2 = (StoreOwner)source;
				ArrayList initializerSpecListBuilder2 = new ArrayList();
				ProviderRegistry.factory.getClass();
				ClassRefType classRef = new ClassKey2(OrderedMapHolder.class);
				// requireNonNull makes a null class reference fail here with NullPointerException.
				InitializerSpec initializer = new InitializerSpec(Objects.requireNonNull(
					classRef.a()
				));
				initializerSpecListBuilder2.add(initializer);
				InitializerSpec[] initializerSpecs = (InitializerSpec[])initializerSpecListBuilder2.toArray(new InitializerSpec[0]);
				initializerSpecs = Arrays.copyOf(initializerSpecs, initializerSpecs.length);
				ResourceCache viewModelStore2 = viewModelStoreOwner2.o();
				ValueStack defaultCreationExtras;
				if (viewModelStoreOwner2 instanceof ExtendedOwner) {
					defaultCreationExtras = ((ExtendedOwner)viewModelStoreOwner2).h();
				} else {
					defaultCreationExtras = DefaultContext.defaults;
				}

				// These getClass calls act as null checks, throwing NullPointerException for a
				// null store or null extras.
				viewModelStore2.getClass();
				Map map = viewModelStore2.entries;
				defaultCreationExtras.getClass();
				Class modelClass = OrderedMapHolder.class;
				CacheRegistry viewModel = (CacheRegistry)map.get("androidx.lifecycle.internal.SavedStateHandlesVM");
				// isInstance is false for null, so a missing key also leads to creation.
				if (modelClass.isInstance(viewModel)) {
					viewModel.getClass();
				} else {
					Map defaultCreationExtras1 = new LinkedHashMap();
					defaultCreationExtras1.putAll((Map) defaultCreationExtras.values);
					defaultCreationExtras1.put(
						PresenterBase.p,
						"androidx.lifecycle.internal.SavedStateHandlesVM"
					);

					try {
						viewModel = null;
						InitializerSpec initializerSpec;
						InitializerSpec[] specs = initializerSpecs;
						int count = initializerSpecs.length;

						for(int index = 0; index < count; ++index) {
							initializerSpec = specs[index];
							if (initializerSpec.a.equals(OrderedMapHolder.class)) {
								viewModel = new OrderedMapHolder();
							}
						}

						// Reached when no spec's class matched, in which case nothing is stored.
						if (viewModel == null) {
							throw new IllegalArgumentException(
								"No initializer set for given class "
									+ OrderedMapHolder.class.getName()
							);
						}
					} catch (AbstractMethodError e) {
						// An AbstractMethodError is reported through Preconditions.s, and get
						// returns null.
						Preconditions.s(
							"Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method."
						);
						return null;
					}

					CacheRegistry previous = (CacheRegistry)map.put(
						"androidx.lifecycle.internal.SavedStateHandlesVM",
						viewModel
					);
					// A value replaced under the key, such as one of another type, gets onReset
					// before it is dropped.
					if (previous != null) {
						previous.onReset();
					}
				}

				return (OrderedMapHolder)viewModel;
			}
		}
	}
}
