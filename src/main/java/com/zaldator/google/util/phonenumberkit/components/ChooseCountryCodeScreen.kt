/*
 * Renders a full-screen country-code picker: a header row with a back image and a title, a search
 * field, and a lazy list of letter headers, each followed by that letter's country cells. The
 * caller supplies the letter-keyed map and two callbacks, and the search text lives in local
 * state. Each change to the search text re-derives the map the list is built from. An empty query
 * shows the caller's map unchanged, while any other query flattens, filters and regroups the
 * entries by the first character of their name. Tapping the background, pressing the keyboard's
 * search action or clearing the query each drop focus from the field.
 */
package com.zaldator.google.util.phonenumberkit.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R
import com.zaldator.google.util.phonenumberkit.data.CountryCode

/**
 * All parameters have defaults, so with no arguments the screen shows an empty list and both
 * callbacks do nothing. Selecting a cell passes its CountryCode to onCountrySelectedClick, and the
 * screen itself neither closes nor clears the query afterwards.
 */
@Composable
fun ChooseCountryCodeScreen(
    onBackClick: () -> Unit = {},
    onCountrySelectedClick: (CountryCode) -> Unit = {},
    countryCodes: Map<Char, List<CountryCode>> = mutableMapOf(),
) {
    // The query is held across recompositions with remember, not rememberSaveable, so it starts
    // empty again whenever this composable re-enters the composition.
    var searchQuery by remember { mutableStateOf("") }
    // Keyed on searchQuery and countryCodes, so the filtered map is rebuilt whenever the query text
    // or the caller's map changes.
    val filteredCountryCodes by remember(searchQuery, countryCodes) {
        derivedStateOf {
            // With no query the caller's map is returned as is, keeping its keys and iteration
            // order, so headers appear exactly as supplied.
            if (searchQuery.isEmpty()) {
                countryCodes
            } else {
                // Flattening follows the map's iteration order, so entries keep their relative
                // order after filtering.
                val allCountryCodes = countryCodes.values.flatten()
                // The name is matched ignoring case and the code case-sensitively. For example,
                // the query "ind" matches names such as "India" and "Indonesia" through the name
                // check alone.
                val filteredCountryCodes = allCountryCodes.filter { country ->
                    country.name.contains(searchQuery, ignoreCase = true) || country.code.contains(searchQuery)
                }

                // Keys are rebuilt from each entry's own first name character rather than reused
                // from the input map, so an entry filed under another key reappears under its
                // name's initial. If nothing matches, the result is an empty map and the list
                // shows no rows.
                filteredCountryCodes.groupBy { it.name.first() }
            }
        }
    }

    val scope = rememberCoroutineScope()

    // Index of each letter header within the lazy list
    val headerIndexMap = remember(filteredCountryCodes) {
        var index = 0
        filteredCountryCodes.map { (char, countryCodes) ->
            char to index.also { index += 1 + countryCodes.size }
        }.toMap()
    }

    val focusRequester = remember { FocusRequester() }
    var isSearchFieldFocused by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    // The list state is passed to the LazyColumn so its scroll position is kept across
    // recompositions while the filtered content changes.
    val lazyListState = rememberLazyListState()

    // The background is drawn before the inset padding is applied, so the white fill extends under
    // the system bars while the content stays inset from them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp))
            .background(colorResource(id = R.color.white))
            .windowInsetsPadding(WindowInsets.systemBars)
            .pointerInput(Unit) {
                // A tap on the background clears focus, which dismisses the search field's focus
                // and lets its hint label show again when the query is empty.
                detectTapGestures(onTap = {
                    focusManager.clearFocus()
                })
            },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Equal-weight spacers on both sides of the title push the back image to the start and
            // keep the title centred in the remaining width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only this image handles back navigation, and its click does nothing but call
                // onBackClick.
                Image(
                    modifier = Modifier
                        .width(18.dp)
                        .height(24.dp)
                        .clip(CircleShape)
                        .clickable { onBackClick() },
                    painter = painterResource(id = R.drawable.ic_back_button),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = stringResource(id = R.string.choose_your_country),
                    color = colorResource(id = R.color.gray90_color),
                    fontSize = 16.sp,
                    lineHeight = 24.sp,
                    fontWeight = FontWeight(700),
                )
                Spacer(modifier = Modifier.weight(1f))
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(id = R.color.gray40_color))
            )
            // Every keystroke writes searchQuery, which re-runs the derived filter and rebuilds
            // the list below on the next recomposition.
            OutlinedTextField(
                value = searchQuery,
                onValueChange = { searchQuery = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        // Focus is tracked so the label slot can hide its hint while the field is
                        // focused. The hint reappears only when focus is lost and the query is
                        // empty.
                        isSearchFieldFocused = it.isFocused
                    },
                shape = RoundedCornerShape(4.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = colorResource(id = R.color.sky_blue_50),
                    unfocusedBorderColor = colorResource(id = R.color.gray60_color),
                    focusedLabelColor = colorResource(id = R.color.sky_blue_50),
                    disabledPlaceholderColor = colorResource(id = R.color.gray50_color),
                ),
                label = {
                    if (!isSearchFieldFocused && searchQuery.isEmpty())
                        Text(
                            stringResource(id = R.string.search_country_codes),
                            fontSize = 16.sp,
                            lineHeight = 24.sp
                        )
                    else Text("")
                },
                leadingIcon = {
                    Icon(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(start = 16.dp)
                            .align(AbsoluteAlignment.Right),
                        imageVector = Icons.Default.Search,
                        contentDescription = null,
                    )
                },
                trailingIcon = {
                    if (searchQuery.isNotEmpty()) {
                        // The clear icon is shown only while there is text. Clicking it empties
                        // the query, which restores the caller's full map, and also drops focus.
                        Icon(
                            modifier = Modifier
                                .clickable {
                                    searchQuery = ""
                                    focusManager.clearFocus()
                                },
                            painter = painterResource(id = R.drawable.ic_clear_button),
                            contentDescription = null,
                        )
                    }
                },
                keyboardOptions = KeyboardOptions.Default.copy(
                    imeAction = ImeAction.Search,
                ),
                keyboardActions = KeyboardActions(onSearch = {
                    focusManager.clearFocus()
                }),
                singleLine = true,
                textStyle = TextStyle(
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 24.sp,
                ),
            )
            // fillMaxSize gives the list the rest of the column's height, so it scrolls on its own
            // under the fixed header and search field.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = lazyListState,
            ) {
                // Each group adds one item for its letter header and divider, then one item per
                // country, so a group of 3 countries takes 4 list items.
                filteredCountryCodes.forEach { (char, countryCodes) ->
                    item {
                        Text(
                            modifier = Modifier
                                .padding(start = 16.dp, top = 24.dp, bottom = 24.dp),
                            text = "$char",
                            style = TextStyle(
                                fontSize = 16.sp,
                                lineHeight = 24.sp,
                                fontWeight = FontWeight(700),
                                color = colorResource(id = R.color.gray100_color),
                            ),
                        )
                        Spacer(
                            // Letter divider
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .padding(start = 16.dp, end = 16.dp)
                                .background(colorResource(id = R.color.gray40_color))
                        )
                    }
                    // Each cell's onSelect closes over its own countryCode, so the callback
                    // receives exactly the tapped entry, whichever filter produced the list.
                    items(countryCodes) { countryCode ->
                        CountryCodeCell(
                            code = countryCode,
                            onSelect = {
                                onCountrySelectedClick(countryCode)
                            }
                        )
                    }
                }
            }
        }
    }
}
