// The model view of the app (model/custom, model/customized and model/ar load it; bridge object "model"): a plain
// stand-in written for the app in place of a 3D model renderer. It fetches the model file at the URL it is given,
// reports the fetch's progress and end or error, and draws the model as a labelled box with its placements; a drag
// moves the box (the location, {"x","y"} in fractions of the view, is synchronized when the drag ends), a tap on a
// placement reports it, getModelImage answers with a snapshot of the canvas.
const cv = document.getElementById('c'), ctx = cv.getContext('2d'), bg = cv.dataset.bg;
let title = '', type = '', bytes = 0, progress = 0, state = '', list = [], current = '', loc = {x: 0, y: 0},
  xhr = null, boxes = [], drag = null, moved = false;

function call(method, arg) {
  if (window.model && model[method]) arg === undefined ? model[method]() : model[method](arg);
}
function fileName(url) { return decodeURIComponent(String(url).split('?')[0].split('/').pop()); }
function load(url) {
  if (xhr) xhr.abort();
  const req = xhr = new XMLHttpRequest();
  state = 'loading'; progress = 0; draw();
  req.open('GET', url);
  req.responseType = 'blob';
  req.onprogress = e => {
    if (e.lengthComputable && req.status < 300) { progress = Math.floor(e.loaded * 99 / e.total); call('sendProgress', progress); draw(); }
  };
  // A file:// answer has status 0.
  req.onload = () => {
    const ok = req.status >= 200 && req.status < 300 || req.status == 0 && req.response && req.response.size > 0;
    xhr = null; state = ok ? 'loaded' : 'error'; bytes = ok ? req.response.size : 0; draw();
    if (ok) { call('sendProgress', 100); call('modelLoadFinish'); } else call('modelLoadError');
  };
  req.onerror = () => { xhr = null; state = 'error'; draw(); call('modelLoadError'); };
  req.send();
}
function draw() {
  const W = innerWidth, H = innerHeight, r = devicePixelRatio || 1;
  if (cv.width != W * r || cv.height != H * r) { cv.width = W * r; cv.height = H * r; }
  ctx.setTransform(r, 0, 0, r, 0, 0);
  ctx.clearRect(0, 0, W, H);
  if (bg) { ctx.fillStyle = bg; ctx.fillRect(0, 0, W, H); }
  const s = Math.min(W, H) / 3, x = W / 2 + loc.x * W, y = H / 2 + loc.y * H;
  ctx.strokeStyle = '#8fc3ff'; ctx.lineWidth = 2;
  ctx.strokeRect(x - s / 2, y - s / 2, s, s);
  ctx.strokeRect(x - s / 4, y - s * 3 / 4, s, s);
  [[-1, -1], [1, -1], [1, 1], [-1, 1]].forEach(c => {
    ctx.beginPath(); ctx.moveTo(x + c[0] * s / 2, y + c[1] * s / 2); ctx.lineTo(x + c[0] * s / 2 + s / 4, y + c[1] * s / 2 - s / 4); ctx.stroke();
  });
  ctx.fillStyle = '#fff'; ctx.textAlign = 'center'; ctx.textBaseline = 'middle'; ctx.font = '16px sans-serif';
  ctx.fillText(title, x, y + s / 2 + 18);
  ctx.font = '12px sans-serif';
  ctx.fillText(state == 'loading' ? 'loading ' + progress + '%' : state == 'error' ? 'load error'
    : state ? (type ? type + ', ' : '') + Math.ceil(bytes / 1024) + ' KB' : '', x, y + s / 2 + 38);
  boxes = list.map((p, i) => {
    const w = W / Math.max(list.length, 1), b = {x: i * w + 4, y: H - 44, w: w - 8, h: 36, presetId: p.presetId};
    ctx.fillStyle = p.presetId == current ? '#2d8cf0' : 'rgba(255,255,255,0.2)'; ctx.fillRect(b.x, b.y, b.w, b.h);
    ctx.fillStyle = '#fff'; ctx.fillText(p.name || p.presetId || '', b.x + b.w / 2, b.y + b.h / 2, b.w - 4);
    return b;
  });
}
cv.onpointerdown = e => {
  const b = boxes.find(b => e.clientX >= b.x && e.clientX <= b.x + b.w && e.clientY >= b.y && e.clientY <= b.y + b.h);
  if (b) return call('pickedMesh', JSON.stringify({presetId: b.presetId}));
  drag = [e.clientX, e.clientY]; moved = false;
  cv.setPointerCapture(e.pointerId);
};
cv.onpointermove = e => {
  if (!drag) return;
  loc = {x: loc.x + (e.clientX - drag[0]) / innerWidth, y: loc.y + (e.clientY - drag[1]) / innerHeight};
  drag = [e.clientX, e.clientY]; moved = true;
  draw();
};
cv.onpointerup = cv.onpointercancel = () => {
  if (drag && moved) call('synchronizeModelLocation', JSON.stringify(loc));
  drag = null;
};
onresize = draw;

// {"url","type"}: the model file to show.
function modelUrl(data) {
  const o = JSON.parse(data);
  title = fileName(o.url); type = o.type || '';
  load(o.url);
}
// The placements of a customized model; the one that has a url carries the model file.
function modelList(data) {
  list = JSON.parse(data) || [];
  const withUrl = list.find(p => p.url);
  if (withUrl) { title = withUrl.modelName || fileName(withUrl.url); load(withUrl.url); }
  draw();
  call('getCurrentActivityOperation');
}
function modelLocation(data) { loc = JSON.parse(data); draw(); }
function currentActivityOperation(data) { current = JSON.parse(data).presetId; draw(); }
function getModelImage() { call('getModelImage', JSON.stringify({url: cv.toDataURL('image/png')})); }
function killModelProcess() {
  if (xhr) xhr.abort();
  xhr = null; state = ''; title = ''; list = []; draw();
}
draw();
call('getModelUrl');
