// Stand-in for the androidx.databinding.DataBinderMapperImpl that the data-binding compiler generates into an
// app: the root mapper, holding the app module's mapper (found by name, as the runtime finds feature mappers).
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
  static final String APP_MAPPER = "jp.co.melnetro.chairapp.DataBinderMapperImpl";

  DataBinderMapperImpl() {
    try {
      addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("no data binder mapper " + APP_MAPPER, e);
    }
  }
}
