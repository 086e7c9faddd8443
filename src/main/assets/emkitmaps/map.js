// The venue SDK's indoor map page: shows the map that the app hands over (Android.getStringFromJava)
// and draws what the app asks for: filtered places, a searched place, the user's position, a path.
function mapLayer() { return document.getElementById('map'); }
function marksLayer() { return document.getElementById('marks'); }

function setBgColor(color) { document.body.style.background = color; }

// Shapes of this tag are the places: a tap hands the shape's id to the app.
function selectOn(tag) {
  var shapes = mapLayer().getElementsByTagName(tag);
  for (var i = 0; i < shapes.length; i++) {
    shapes[i].addEventListener('click', function (event) {
      event.stopPropagation();
      Android.showToast(this.id || '');
    });
  }
}
function callGTag() { selectOn('g'); }
function callRectTag() { selectOn('rect'); }
function callPathTag() { selectOn('path'); }

function mark(kind, x, y, radius) {
  var dot = document.createElement('div');
  dot.className = 'mark ' + kind;
  dot.style.left = (x - radius) + 'px';
  dot.style.top = (y - radius) + 'px';
  dot.style.width = dot.style.height = (2 * radius) + 'px';
  marksLayer().appendChild(dot);
}
function clearMarks(kind) {
  var dots = marksLayer().getElementsByClassName(kind);
  while (dots.length > 0) dots[0].parentNode.removeChild(dots[0]);
}

function plotFilteredItems(x, y) { mark('filtered', x, y, 8); }
function plotSearchedTag(x, y) { mark('searched', x, y, 10); }
function plotPosition(x, y, size) { clearMarks('position'); mark('position', x, y, 8); }
function plotWalkablePath(x, y) { mark('path', x, y, 3); }
function clearPath() { clearMarks('path'); }

// Highlights the shapes whose id starts with a place's gid, with the fill, border and opacity that are enabled.
function setFilterPlot(selection) {
  var places = selection.poi || [];
  for (var i = 0; i < places.length; i++) {
    if (!places[i].gid) continue;
    var shapes = mapLayer().querySelectorAll('[id^="' + places[i].gid + '"]');
    for (var j = 0; j < shapes.length; j++) {
      var shape = shapes[j];
      if (!shape.hasAttribute('data-style')) shape.setAttribute('data-style', shape.getAttribute('style') || '');
      if (selection.fill && selection.fill.enabled && selection.fill.default_color) shape.style.fill = selection.fill.default_color;
      if (selection.border && selection.border.enabled && selection.border.default_color) shape.style.stroke = selection.border.default_color;
      if (selection.opacity && selection.opacity.enabled) shape.style.fillOpacity = selection.opacity.default_opacity;
    }
  }
}

// Takes off the marks of filters and searches and the highlights.
function resetMap() {
  clearMarks('filtered');
  clearMarks('searched');
  var shapes = mapLayer().querySelectorAll('[data-style]');
  for (var i = 0; i < shapes.length; i++) {
    shapes[i].setAttribute('style', shapes[i].getAttribute('data-style'));
    shapes[i].removeAttribute('data-style');
  }
}
