// Stand-in for mvvmhabit's ItemViewModel (not served): a list item's view model knows its screen's ViewModel.
package me.goldze.mvvmhabit.base;

public class ItemViewModel<VM extends BaseViewModel> {
    protected VM viewModel;

    public ItemViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }
}
